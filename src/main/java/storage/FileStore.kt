/*
 * Builds the about-screen profile from four string resources: full name, specialisation,
 * experience and education.
 */
package storage

import android.content.Context
import com.sydara.centsonneries_ranatdinia.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import model.PersonalData
import model.ProfileState
import model.Specialist

@Singleton
class FileStore @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Both nested levels are non-null here; ScreensTest checks that a later null specialist leaves
     * the shown name in place.
     */
    fun profile() = ProfileState(Specialist(PersonalData(
        context.getString(R.string.author_full_name),
        context.getString(R.string.author_specialisation),
        context.getString(R.string.author_experience),
        context.getString(R.string.author_education),
    )))
}
