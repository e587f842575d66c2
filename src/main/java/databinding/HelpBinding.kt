/*
 * Holder of the help screen's root, back button and help text views.
 */
package databinding

import android.widget.ImageButton
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

class HelpBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val ibBack: ImageButton,
    @JvmField val tvHelp: TextView,
)
