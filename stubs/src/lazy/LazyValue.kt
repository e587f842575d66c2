// Stand-in: thin alias of kotlin.Lazy.
package lazy

interface LazyValue<T> : Lazy<T>
