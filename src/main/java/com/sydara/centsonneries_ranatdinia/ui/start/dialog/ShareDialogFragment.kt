/*
 * Dialog offering to share the app. Its positive button builds a plain-text ACTION_SEND intent
 * carrying the share link and wraps it in a chooser titled with the share title, so the user picks
 * the target app. DialogBinding.bind then closes the dialog.
 */
package com.sydara.centsonneries_ranatdinia.ui.start.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import databinding.DialogBinding

class ShareDialogFragment : DialogFragment() {
    val binding by lazy { ViewFactory(16, this).invoke() as DialogBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.bind(this, R.string.share_title, R.string.share_message, R.string.share_positive, R.string.share_negative) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link))
            startActivity(Intent.createChooser(send, getString(R.string.share_title)))
        }
}
