/*
 * Fixes the button shape setting to OVAL as a constant.
 */
package settings

object AppSettings {
    enum class ButtonShape { OVAL, RECTANGLE }

    @JvmField val buttonShape = ButtonShape.OVAL
}
