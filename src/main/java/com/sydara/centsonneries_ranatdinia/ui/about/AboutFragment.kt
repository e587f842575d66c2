/*
 * About screen that fills its text fields from string resources, opens email, web and store links
 * on tap, and shows the time spent in the app. The binding is built lazily once per fragment
 * instance, and onCreateView returns its root. onViewCreated then adds the click handlers and
 * starts two coroutines tied to the view lifecycle: one runs AboutStartedLauncher and the other
 * collects the activity-scoped MainVM counter.
 */
package com.sydara.centsonneries_ranatdinia.ui.about

import about.coroutines.AboutStartedLauncher
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.MainVM
import databinding.AboutBinding
import kotlinx.coroutines.launch

class AboutFragment : Fragment() {
    /**
     * Built on first access by ViewFactory kind 7 and cast; any other result type throws
     * ClassCastException.
     */
    val binding: AboutBinding by lazy { ViewFactory(7, this).invoke() as AboutBinding }
    /**
     * Scoped to the host activity, so the counter outlives this fragment being recreated.
     */
    val mainVm: MainVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.apply {
            // The version text is a fixed string and shows as "V.1.10".
            tvVersion.text = "V.%s".format("1.10")
            tvContact.text = getString(R.string.contact_email)
            tvPrivacy.text = getString(R.string.privacy_url)
            tvStore.text = getString(R.string.store_url)
            tvServices.text = getString(R.string.services_url)
            tvPermissions.text = getString(R.string.permissions_text)
            tvCopyright.text = getString(R.string.copyright_text)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.containerContact.setOnClickListener {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))))
        }
        binding.containerPrivacy.setOnClickListener { open(R.string.privacy_url) }
        binding.tvStore.setOnClickListener { open(R.string.store_url) }
        binding.containerServices.setOnClickListener { open(R.string.services_url) }
        viewLifecycleOwner.lifecycleScope.launch { AboutStartedLauncher(this@AboutFragment).launch() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // label only updates while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted value must be an Int, or the cast throws.
                mainVm.counter.collect { value ->
                    val seconds = value as Int
                    // Splits total seconds into h:m:s, so 3725 gives 01:02:05. Hours are not
                    // wrapped, which makes 100 hours show as 100:00:00.
                    binding.tvTimeInApp.text = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
                }
            }
        }
    }

    /**
     * Opens the URL held in the given string resource with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can handle it.
     */
    private fun open(url: Int) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))))
}
