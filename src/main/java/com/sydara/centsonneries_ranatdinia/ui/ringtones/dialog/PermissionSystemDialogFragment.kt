package com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import databinding.DialogBinding

class PermissionSystemDialogFragment : DialogFragment() {
    val binding: DialogBinding by lazy { ViewFactory(12, this).invoke() as DialogBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.apply {
            tvTitle.text = getString(R.string.permission_system_title)
            tvMessage.text = getString(R.string.permission_system_message)
            tvPositive.text = getString(R.string.permission_positive)
            tvNegative.text = getString(R.string.permission_negative)
            containerPositive.setOnClickListener {
                startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + requireContext().packageName)))
                dismiss()
            }
            containerNegative.setOnClickListener { dismiss() }
        }
        return binding.root
    }
}
