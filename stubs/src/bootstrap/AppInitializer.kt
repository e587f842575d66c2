// Stand-in: androidx.multidex.MultiDex.
package bootstrap

import android.content.Context
import androidx.multidex.MultiDex

object AppInitializer {
    @JvmStatic fun install(context: Context) = MultiDex.install(context)
}
