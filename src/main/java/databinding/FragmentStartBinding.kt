/*
 * Plain holder of the start screen's views, which are passed in already found; it does no lookup
 * or inflation itself.
 */
package databinding

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView

/**
 * The fields are JVM fields, so Java callers read them directly.
 */
class FragmentStartBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val buttonHelp: LinearLayout,
    @JvmField val buttonPlay: LinearLayout,
    @JvmField val buttonExtra: LinearLayout,
    @JvmField val containerLogo: RelativeLayout,
    @JvmField val buttonAbout: ImageButton,
    @JvmField val buttonReview: ImageButton,
    @JvmField val buttonShare: ImageButton,
    @JvmField val buttonSoundEffects: ImageButton,
    @JvmField val textPlay: TextView,
    @JvmField val textVersion: TextView,
)
