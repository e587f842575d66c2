/*
 * Marks a sound item as idle or playing in the list.
 */
package sounds

enum class PlayState { IDLE, PLAYING }
