// Stand-in: shrunk name of androidx.lifecycle.ViewModel (b = onCleared).
package androidx.lifecycle

abstract class z0_2 : ViewModel() {
    abstract fun b()

    override fun onCleared() = b()
}
