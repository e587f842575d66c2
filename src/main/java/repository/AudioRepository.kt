/*
 * Supplies sound-effect helpers built on SessionStore and the app context. They give the effects
 * setting, an effect's android.resource URI built from its raw id, and the check for storage write
 * permission.
 */
package repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import sound.SoundEffect

@Singleton
class AudioRepository @Inject constructor(@ApplicationContext private val context: Context, private val sessionStore: SessionStore) {
    /**
     * first() suspends until the store emits, returns that one value and stops collecting, so
     * later changes are not seen by this call.
     */
    suspend fun effectsEnabled() = sessionStore.soundEffects.first()

    fun effectUri(effect: SoundEffect): Uri = Uri.parse("android.resource://${context.packageName}/${effect.raw}")

    // From API 29 on, writing shared media needs no storage permission.
    fun storageGranted() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
