/*
 * Holds the views of the releases screen: root layout, back button and release list.
 */
package databinding

import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class ReleasesBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val ibBack: ImageButton,
    @JvmField val rvReleases: RecyclerView,
)
