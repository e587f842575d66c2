// Stand-in: core-splashscreen SplashScreen.Impl, installed through installSplashScreen.
package compat

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

open class SplashScreenCompat(private val activity: Activity) {
    fun install() = activity.installSplashScreen()
}
