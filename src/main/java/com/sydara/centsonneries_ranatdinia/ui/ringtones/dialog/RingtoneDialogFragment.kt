/*
 * Dialog that sets a chosen sound as the default ringtone, notification or alarm sound. The
 * positive button runs setSound, which checks two permissions in order. When either is missing it
 * navigates to the matching permission dialog and sets nothing. With both granted it finds the
 * sound by the soundId argument in StartVM's current list and writes its URI through
 * RingtoneManager.
 */
package com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog

import android.media.RingtoneManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.MainVM
import com.sydara.centsonneries_ranatdinia.ui.start.StartVM
import databinding.RingtoneDialogBinding
import sounds.SoundListState

class RingtoneDialogFragment : DialogFragment() {
    val binding: RingtoneDialogBinding by lazy { ViewFactory(13, this).invoke() as RingtoneDialogBinding }
    val startVm: StartVM by activityViewModels()
    val mainVm: MainVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.apply {
            tvTitle.text = getString(R.string.ringtone_title)
            tvMessage.text = getString(R.string.ringtone_message)
            tvPositive.text = getString(R.string.ringtone_positive)
            tvNegative.text = getString(R.string.ringtone_negative)
            containerNegative.setOnClickListener { dismiss() }
            containerPositive.setOnClickListener { setSound() }
        }
        return binding.root
    }

    private fun setSound() {
        val ctx = requireContext()
        // The checked radio button picks the type. With none checked, or any other button, it
        // falls back to ringtone.
        val type = when (binding.rgChangeType.checkedRadioButtonId) {
            binding.rbTypeNotifications.id -> RingtoneManager.TYPE_NOTIFICATION
            binding.rbTypeAlarms.id -> RingtoneManager.TYPE_ALARM
            else -> RingtoneManager.TYPE_RINGTONE
        }
        // Storage permission is checked before Settings.System.canWrite. A null or non-Boolean
        // value makes this cast throw.
        if (!(mainVm.storagePermissionFlow.value as Boolean)) {
            findNavController().navigate(R.id.action_ringtone_to_permission_storage)
        } else if (!Settings.System.canWrite(ctx)) {
            findNavController().navigate(R.id.action_ringtone_to_permission_system)
        } else {
            val soundId = requireArguments().getInt("soundId")
            // first throws NoSuchElementException when the list no longer holds the id. A missing
            // soundId key reads as 0.
            val sound = (startVm.listView.value as SoundListState).items.first { it.id == soundId }
            RingtoneManager.setActualDefaultRingtoneUri(ctx, type, sound.uri)
            Toast.makeText(ctx, R.string.ringtone_set_done, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
}
