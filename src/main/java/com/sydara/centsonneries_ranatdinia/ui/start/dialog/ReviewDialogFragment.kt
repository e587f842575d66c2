/*
 * Dialog asking the user for a review. Its positive button opens the store URL from resources with
 * ACTION_VIEW, and DialogBinding.bind closes the dialog after either button. The binding comes
 * lazily from ViewFactory kind 15.
 */
package com.sydara.centsonneries_ranatdinia.ui.start.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import databinding.DialogBinding

class ReviewDialogFragment : DialogFragment() {
    val binding by lazy { ViewFactory(15, this).invoke() as DialogBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.bind(this, R.string.review_title, R.string.review_message, R.string.review_positive, R.string.review_negative) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_url))))
        }
}
