// Stand-in: kotlin.collections.EmptyList.
package collections

object EmptyList : List<Nothing> by emptyList() {
    override fun equals(other: Any?) = other is List<*> && other.isEmpty()
    override fun hashCode() = 1
    override fun toString() = "[]"
}
