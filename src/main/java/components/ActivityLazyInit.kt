package components

import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import databinding.MainBinding

// Kind 0 inflates the activity's binding; kind 1 is the one-second tick that moves the seek bar.
class ActivityLazyInit(private val activity: MainActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) MainBinding.inflate(activity.layoutInflater) else object : Runnable {
        override fun run() {
            activity.player?.let {
                activity.binding.controls.seekBar.max = it.duration.toInt()
                activity.binding.controls.seekBar.progress = it.currentPosition.toInt()
            }
            activity.handler.postDelayed(this, 1000)
        }
    }
}
