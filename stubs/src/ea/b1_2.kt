// Stand-in: shrunk name of androidx.viewbinding.ViewBindings (i = findChildViewById).
package ea

import android.view.View
import android.view.ViewGroup

object b1_2 {
    @JvmStatic fun i(root: View, id: Int): View? =
        (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findViewById(id) } }
}
