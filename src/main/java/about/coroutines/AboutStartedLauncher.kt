/*
 * Fills the about screen's specialist text views from the view model's state stream while the
 * fragment's view is started.
 */
package about.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.sydara.centsonneries_ranatdinia.ui.about.AboutFragment

class AboutStartedLauncher(private val fragment: AboutFragment) {
    // Collects the shared view-model state while the fragment's view is at least STARTED.
    suspend fun launch() {
        // repeatOnLifecycle cancels collection on stop and restarts it on start, so launch returns
        // only once the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.mainVm.state.collect { state ->
                if (state.specialist != null) {
                    fragment.binding.apply {
                        // A null personalData sets all four views to null, which clears them.
                        psychologistNameTv.text = state.specialist.personalData?.fullName
                        psychologistSpecTv.text = state.specialist.personalData?.specialisation
                        expDetailsTv.text = state.specialist.personalData?.experience
                        eduDetailsTv.text = state.specialist.personalData?.education
                    }
                }
            }
        }
    }
}
