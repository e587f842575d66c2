// Stand-in: shrunk name of androidx.lifecycle.MutableLiveData (d = observe, f = setValue).
package androidx.lifecycle

class d0_2<T> : MutableLiveData<T>() {
    fun d(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

    fun f(value: T) = setValue(value)
}
