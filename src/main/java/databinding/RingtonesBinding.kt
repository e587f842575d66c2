/*
 * Holds the views of the ringtone list screen: root layout, back button and sound list.
 */
package databinding

import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class RingtonesBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val ibBack: ImageButton,
    @JvmField val rvRingtones: RecyclerView,
)
