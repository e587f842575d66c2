/*
 * Help screen that shows the help text from resources and navigates up when the back button is
 * pressed. Its binding is built lazily by ViewFactory kind 8 and reused as the fragment's view.
 */
package com.sydara.centsonneries_ranatdinia.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import databinding.HelpBinding

class HelpFragment : Fragment() {
    val binding: HelpBinding by lazy { ViewFactory(8, this).invoke() as HelpBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.tvHelp.text = getString(R.string.help_text)
        binding.ibBack.setOnClickListener { findNavController().navigateUp() }
        return binding.root
    }
}
