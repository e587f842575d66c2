/*
 * Wraps a value provider; every instance shares one lock object and one mutable path set.
 */
package app.factory

class FileHolder(val provider: () -> Any?) {
    companion object {
        val lock = Any()
        val activePaths: MutableSet<String> = mutableSetOf()
    }
}
