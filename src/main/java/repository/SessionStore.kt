/*
 * Keeps the sound-effects switch in a preferences DataStore: soundEffects streams it and
 * setSoundEffects writes it.
 */
package repository

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.factory.FileHolder
import app.factory.ViewFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.map

@Singleton
class SessionStore @Inject constructor(@ApplicationContext context: Context) {
    private val soundEffectsKey = booleanPreferencesKey("sound_effects")
    /**
     * The file is filesDir/datastore/session.preferences_pb, passed through ViewFactory kind 1 and
     * then, inside a FileHolder, kind 0. StartScreenTest shows kind 0 throws IllegalStateException
     * when the same file comes through twice.
     */
    private val store = PreferenceDataStoreFactory.create(produceFile = {
        ViewFactory(0, FileHolder { ViewFactory(1, { File(context.filesDir, "datastore/session.preferences_pb") }).invoke() }).invoke() as File
    })

    /**
     * A missing key reads as true, so effects are on until first switched off.
     */
    val soundEffects = store.data.map { it[soundEffectsKey] ?: true }

    suspend fun setSoundEffects(on: Boolean) {
        // The edit is an atomic read-modify-write; the new value then reaches every soundEffects
        // collector, such as StartLoadJob.
        store.edit { it[soundEffectsKey] = on }
    }
}
