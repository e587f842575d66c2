// Stand-in: core-splashscreen SplashScreen.Impl31 (installSplashScreen picks it by API level).
package compat

import android.app.Activity

class SplashScreenApi31(activity: Activity) : SplashScreenCompat(activity)
