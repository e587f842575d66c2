/*
 * Injectable holder of a fixed showReleases flag, always true.
 */
package config

import javax.inject.Inject

class ConfigProvider @Inject constructor() {
    val showReleases = true
}
