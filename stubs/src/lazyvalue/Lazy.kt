// Stand-in: second name of kotlin.Lazy.
package lazyvalue

interface Lazy<T> : lazy.LazyValue<T>
