/*
 * Holds a list of sound items; StartLoadJob publishes it into itemsFlow.
 */
package items

import sounds.SoundItem

data class ItemsState(@JvmField val items: List<SoundItem>)
