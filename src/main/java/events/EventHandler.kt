package events

import sounds.PlayState
import sounds.SoundItem
import javax.inject.Inject

class EventHandler @Inject constructor() {
    // The item with playingId plays, every other one is idle.
    fun onPlaying(items: List<SoundItem>, playingId: Int?) =
        items.map { it.copy(state = if (it.id == playingId) PlayState.PLAYING else PlayState.IDLE) }
}
