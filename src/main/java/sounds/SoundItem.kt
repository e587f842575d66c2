/*
 * One listed sound; SoundRepository stores its raw id as id and its duration as subtitle.
 */
package sounds

import android.net.Uri

data class SoundItem(
    @JvmField val state: PlayState,
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val uri: Uri,
    @JvmField val subtitle: String,
)
