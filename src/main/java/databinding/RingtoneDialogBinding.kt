/*
 * Holds the views of the ringtone dialog inside a scrolling root. These are the title and message
 * texts, a radio group that chooses the alarm or notification type, and the positive and negative
 * containers with their labels.
 */
package databinding

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView

class RingtoneDialogBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val containerNegative: RelativeLayout,
    @JvmField val containerPositive: RelativeLayout,
    @JvmField val rbTypeAlarms: RadioButton,
    @JvmField val rbTypeNotifications: RadioButton,
    @JvmField val rgChangeType: RadioGroup,
    @JvmField val tvMessage: TextView,
    @JvmField val tvNegative: TextView,
    @JvmField val tvPositive: TextView,
    @JvmField val tvTitle: TextView,
)
