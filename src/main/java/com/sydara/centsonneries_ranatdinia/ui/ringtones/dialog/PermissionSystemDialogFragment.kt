/*
 * Dialog asking for permission to change system settings. Its positive button opens the
 * ACTION_MANAGE_WRITE_SETTINGS screen for this app's package, given as a package: URI. Both
 * buttons close the dialog through DialogBinding.bind.
 */
package com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import databinding.DialogBinding

class PermissionSystemDialogFragment : DialogFragment() {
    val binding by lazy { ViewFactory(12, this).invoke() as DialogBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.bind(this, R.string.permission_system_title, R.string.permission_system_message, R.string.permission_positive, R.string.permission_negative) {
            startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + requireContext().packageName)))
        }
}
