// Stand-in (player): what the player's release clears in the track selector.
package selection

import audio.SpatializerHelper

class TrackSelectorImpl(@JvmField var invalidationListener: Any?, @JvmField var meter: Any?) {
    @JvmField val lock = Any()
    @JvmField var spatializerHelper: SpatializerHelper? = null
}
