// Stand-in: kotlin's synchronized lazy (SynchronizedLazyImpl).
package lazy

class SyncLazyValue<T>(init: () -> T) : lazyvalue.Lazy<T>, Lazy<T> by lazy(init)
