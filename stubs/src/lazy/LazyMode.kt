// Stand-in: kotlin.LazyThreadSafetyMode.
package lazy

enum class LazyMode { SYNCHRONIZED, PUBLICATION, NONE }
