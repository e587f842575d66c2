/*
 * Ringtone list screen that shows the sounds from the activity-scoped StartVM, toggles playback
 * through MainVM, and opens the ringtone dialog for a chosen sound. While the view is at least
 * STARTED, each SoundListState from startVm.listView replaces the adapter's items and redraws the
 * whole list. Tapping a row or its play button plays that sound as a TrackItem, or stops playback
 * if the sound is already playing. The set button navigates with the sound's id as an argument.
 */
package com.sydara.centsonneries_ranatdinia.ui.ringtones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.MainVM
import com.sydara.centsonneries_ranatdinia.ui.start.StartVM
import databinding.RingtonesBinding
import kotlinx.coroutines.launch
import model.TrackItem
import sounds.PlayState
import sounds.SoundItem
import sounds.SoundListState

class RingtonesFragment : Fragment() {
    val binding: RingtonesBinding by lazy { ViewFactory(10, this).invoke() as RingtonesBinding }
    val startVm: StartVM by activityViewModels()
    val mainVm: MainVM by activityViewModels()
    /**
     * One adapter lives for the whole fragment instance, and its items are replaced wholesale on
     * each list emission.
     */
    private val adapter = SoundAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.rvRingtones.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRingtones.adapter = adapter
        binding.ibBack.setOnClickListener { findNavController().navigateUp() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission must be a SoundListState or the cast throws. notifyDataSetChanged
                // rebinds every row, so each play icon follows its item's current state.
                startVm.listView.collect { state ->
                    adapter.items = (state as SoundListState).items
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun toggle(item: SoundItem) {
        // Uses the state captured at bind time: a playing item stops playback, and any other item
        // becomes the selected track.
        if (item.state == PlayState.PLAYING) {
            mainVm.stopPlayback()
        } else {
            mainVm.setItem(TrackItem(item.id, item.title, item.subtitle, item.uri))
        }
    }

    inner class SoundAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<SoundItem> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_ringtone, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.tv_item_title).text = item.title
            row.findViewById<TextView>(R.id.tv_item_subtitle).text = item.subtitle
            val play = row.findViewById<ImageButton>(R.id.ib_item_play)
            // Shows a pause icon for the playing item and a play icon for the rest.
            play.setImageResource(if (item.state == PlayState.PLAYING) R.drawable.ic_pause else R.drawable.ic_play)
            play.setOnClickListener { toggle(item) }
            row.setOnClickListener { toggle(item) }
            row.findViewById<ImageButton>(R.id.ib_item_set).setOnClickListener {
                // The id goes under the key soundId, the same key RingtoneDialogFragment reads
                // with getInt.
                findNavController().navigate(R.id.action_ringtones_to_ringtone, bundleOf("soundId" to item.id))
            }
        }
    }
}
