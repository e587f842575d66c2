/*
 * Binding for the main activity layout. inflate builds the layout without a parent and looks up
 * the content view and the controls container. Controls then finds its nested views by id when it
 * is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.sydara.centsonneries_ranatdinia.R

class MainBinding(@JvmField val root: View, @JvmField val content: View, @JvmField val controls: Controls) {
    /**
     * All eight control views must exist inside the container, since each is looked up there.
     */
    class Controls(@JvmField val controlsContainer: LinearLayout) {
        @JvmField val subtitle: TextView = controlsContainer.findViewById(R.id.subtitle)
        @JvmField val seekBar: SeekBar = controlsContainer.findViewById(R.id.seek_bar)
        @JvmField val fastRewind: TextView = controlsContainer.findViewById(R.id.fast_rewind)
        @JvmField val primaryAction: TextView = controlsContainer.findViewById(R.id.primary_action)
        @JvmField val secondaryAction: TextView = controlsContainer.findViewById(R.id.secondary_action)
        @JvmField val fastForward: TextView = controlsContainer.findViewById(R.id.fast_forward)
        @JvmField val repeat: TextView = controlsContainer.findViewById(R.id.repeat)
        @JvmField val speed: TextView = controlsContainer.findViewById(R.id.speed)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainBinding {
            // With no parent, the root's layout params from the XML are not applied until it is
            // attached.
            val root = inflater.inflate(R.layout.activity_main, null, false)
            return MainBinding(root, root.findViewById(R.id.content), Controls(root.findViewById(R.id.controls_container)))
        }
    }
}
