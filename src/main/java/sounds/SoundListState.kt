/*
 * Holds the sound list with play states, read by the ringtones screen.
 */
package sounds

data class SoundListState(@JvmField val items: List<SoundItem>)
