package com.sydara.centsonneries_ranatdinia.ui.start.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import databinding.DialogBinding

class ReviewDialogFragment : DialogFragment() {
    val binding by lazy { ViewFactory(15, this).invoke() as DialogBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.setText(R.string.review_title)
        binding.tvMessage.setText(R.string.review_message)
        binding.tvPositive.setText(R.string.review_positive)
        binding.tvNegative.setText(R.string.review_negative)
        binding.containerPositive.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_url))))
            dismiss()
        }
        binding.containerNegative.setOnClickListener { dismiss() }
    }
}
