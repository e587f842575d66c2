/*
 * Builds the list of bundled sounds and holds which one plays. Each sound's id is its raw resource
 * and its title comes from a string resource. Its URI is the android.resource path and its
 * subtitle is the duration read from the wave header.
 */
package repository

import android.content.Context
import android.net.Uri
import com.sydara.centsonneries_ranatdinia.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import sounds.PlayState
import sounds.SoundItem

@Singleton
class SoundRepository @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * null means nothing plays; StartWatchJob turns each value into list play states.
     */
    val playingId = MutableStateFlow<Int?>(null)

    /**
     * Order is chime, bell, beep. A data chunk of 88200 bytes at a byte rate of 44100 gives "2.0
     * s"; the decimal mark follows the default locale.
     */
    fun sounds() = listOf(
        R.raw.sound_chime to R.string.sound_chime,
        R.raw.sound_bell to R.string.sound_bell,
        R.raw.sound_beep to R.string.sound_beep,
    ).map { (raw, title) ->
        SoundItem(PlayState.IDLE, raw, context.getString(title), Uri.parse("android.resource://${context.packageName}/$raw"), duration(raw))
    }

    // Seconds of a PCM wave file: data chunk size (offset 40) over byte rate (offset 28).
    private fun duration(raw: Int) = context.resources.openRawResource(raw).use { input ->
        val header = ByteBuffer.wrap(ByteArray(44).also { input.read(it) }).order(ByteOrder.LITTLE_ENDIAN)
        "%.1f s".format(header.getInt(40).toFloat() / header.getInt(28))
    }
}
