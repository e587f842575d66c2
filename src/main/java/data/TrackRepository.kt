/*
 * Singleton that maps SoundRepository sounds to TrackItems and keeps the current item.
 */
package data

import filter.TrackFilter
import javax.inject.Inject
import javax.inject.Singleton
import model.TrackItem
import repository.SoundRepository

@Singleton
class TrackRepository @Inject constructor(private val soundRepo: SoundRepository) {
    private var loaded = emptyList<TrackItem>()

    var current: TrackItem? = null
        set(value) {
            // Every assignment mirrors the item's id, or null, into soundRepo.playingId.
            field = value
            soundRepo.playingId.value = value?.id
        }

    fun tracks() = soundRepo.sounds().map { TrackItem(it.id, it.title, it.subtitle, it.uri) }.also { loaded = it }

    /**
     * Filtered lookups search only the list from the last tracks() call, which stays empty until
     * that call runs.
     */
    fun find(filter: TrackFilter?) = if (filter == null) current else loaded.firstOrNull { it.id == filter.id }
}
