// Stand-in: shrunk static holder of kotlin.lazy(NONE, ..) and a state not-null check.
package common

import lazy.LazyValue

object CommonHelpers {
    @JvmStatic fun <T> lazyOf(init: () -> T): LazyValue<T> =
        object : LazyValue<T>, Lazy<T> by lazy(LazyThreadSafetyMode.NONE, init) {}

    @JvmStatic fun <T : Any> checkNotNull(value: T?): T = kotlin.checkNotNull(value)
}
