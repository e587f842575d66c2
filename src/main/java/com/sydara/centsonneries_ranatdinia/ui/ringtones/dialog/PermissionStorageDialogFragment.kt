/*
 * Dialog asking for storage permission. Its positive button starts the host MainActivity's
 * permission launcher for WRITE_EXTERNAL_STORAGE, and the dialog then closes. The host must be a
 * MainActivity, or the cast throws.
 */
package com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import databinding.DialogBinding

class PermissionStorageDialogFragment : DialogFragment() {
    val binding by lazy { ViewFactory(11, this).invoke() as DialogBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.bind(this, R.string.permission_storage_title, R.string.permission_storage_message, R.string.permission_positive, R.string.permission_negative) {
            (requireActivity() as MainActivity).permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
}
