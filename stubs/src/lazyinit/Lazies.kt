// Stand-in: kotlin.lazy(initializer).
package lazyinit

import lazy.SyncLazyValue

object Lazies {
    @JvmStatic fun <T> lazy(init: () -> T): lazyvalue.Lazy<T> = SyncLazyValue(init)
}
