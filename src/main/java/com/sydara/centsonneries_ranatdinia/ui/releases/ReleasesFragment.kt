/*
 * Lists release versions and their notes in a vertical RecyclerView. onCreateView attaches a
 * LinearLayoutManager and a ReleaseAdapter fed by two parallel string arrays from resources. The
 * back button navigates up.
 */
package com.sydara.centsonneries_ranatdinia.ui.releases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.ViewFactory
import com.sydara.centsonneries_ranatdinia.R
import databinding.ReleasesBinding

class ReleasesFragment : Fragment() {
    val binding: ReleasesBinding by lazy { ViewFactory(9, this).invoke() as ReleasesBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.rvReleases.layoutManager = LinearLayoutManager(requireContext())
        binding.rvReleases.adapter = ReleaseAdapter(
            resources.getStringArray(R.array.release_versions),
            resources.getStringArray(R.array.release_notes),
        )
        binding.ibBack.setOnClickListener { findNavController().navigateUp() }
        return binding.root
    }

    /**
     * Row i shows versions[i] with notes[i]. The count follows versions, so notes needs at least
     * as many entries or binding throws ArrayIndexOutOfBoundsException.
     */
    class ReleaseAdapter(private val versions: Array<String>, private val notes: Array<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = versions.size

        /**
         * Rows keep no holder state; each bind looks its text views up again by id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_release, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Adds the "V." prefix, so "2.3" shows as "V.2.3".
            holder.itemView.findViewById<TextView>(R.id.tv_release_version).text = "V.%s".format(versions[position])
            holder.itemView.findViewById<TextView>(R.id.tv_release_notes).text = notes[position]
        }
    }
}
