/*
 * Builds a MediaPlayer for a URI and prepares it synchronously, so the returned player can start
 * at once; the caller owns and releases it.
 */
package mediatools

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaHelper @Inject constructor(@ApplicationContext private val context: Context) {
    fun create(uri: Uri) = MediaPlayer().apply {
        setDataSource(context, uri)
        prepare()
    }
}
