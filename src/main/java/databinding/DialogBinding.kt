/*
 * Binding for the dialog layout shared by several dialog fragments. inflate builds the layout
 * without a parent, and construction then finds the title, message and both button views by id.
 * bind fills in the texts and returns the root for onCreateView.
 */
package databinding

import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.sydara.centsonneries_ranatdinia.R

/**
 * Private, so instances come only from inflate, which supplies a NestedScrollView root.
 */
class DialogBinding private constructor(@JvmField val root: NestedScrollView) {
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    @JvmField val tvMessage: TextView = root.findViewById(R.id.tv_message)
    @JvmField val containerPositive: RelativeLayout = root.findViewById(R.id.container_positive)
    @JvmField val tvPositive: TextView = root.findViewById(R.id.tv_positive)
    @JvmField val containerNegative: RelativeLayout = root.findViewById(R.id.container_negative)
    @JvmField val tvNegative: TextView = root.findViewById(R.id.tv_negative)

    // Shows the dialog's texts; positive runs the action, both buttons close the dialog.
    fun bind(dialog: DialogFragment, title: Int, message: Int, positive: Int, negative: Int, action: () -> Unit): NestedScrollView {
        tvTitle.setText(title)
        tvMessage.setText(message)
        tvPositive.setText(positive)
        tvNegative.setText(negative)
        containerPositive.setOnClickListener {
            action()
            // The dialog is dismissed after the action runs, so the action still sees an attached
            // fragment.
            dialog.dismiss()
        }
        containerNegative.setOnClickListener { dialog.dismiss() }
        return root
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            DialogBinding(inflater.inflate(R.layout.dialog_common, null, false) as NestedScrollView)
    }
}
