package functions

import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import sound.SoundEffect

// Plays each sound effect from MainVM.events on a fresh player; null only releases it.
class ActivityFunction(kind: Int, private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(effect: Any?) {
        activity.mediaPlayer?.release()
        activity.mediaPlayer = (effect as SoundEffect?)?.let {
            activity.mediaHelper.create(activity.audioHelper.effectUri(it)).apply { start() }
        }
    }
}
