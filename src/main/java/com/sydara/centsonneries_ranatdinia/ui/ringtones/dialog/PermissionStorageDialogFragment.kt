package com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import databinding.DialogBinding

class PermissionStorageDialogFragment : DialogFragment() {
    val binding: DialogBinding by lazy { ViewFactory(11, this).invoke() as DialogBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.apply {
            tvTitle.text = getString(R.string.permission_storage_title)
            tvMessage.text = getString(R.string.permission_storage_message)
            tvPositive.text = getString(R.string.permission_positive)
            tvNegative.text = getString(R.string.permission_negative)
            containerPositive.setOnClickListener {
                (requireActivity() as MainActivity).permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                dismiss()
            }
            containerNegative.setOnClickListener { dismiss() }
        }
        return binding.root
    }
}
