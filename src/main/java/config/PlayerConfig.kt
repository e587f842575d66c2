/*
 * Fixed player settings: autoplay on and ten-second seek steps both ways.
 */
package config

object PlayerConfig {
    @JvmField val autoPlay = true
    @JvmField val fastForwardSeconds = 10
    @JvmField val rewindSeconds = 10
}
