/*
 * Displays AppFile entries as checkbox rows and writes each checkbox change straight back into
 * that item's selected flag. Assigning a new items list rebinds every row, and getSelectedItems
 * reads the flags back out.
 */
package com.obrevia.binmanager.utilities.log_viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrevia.binmanager.databinding.LogViewerItemBinding
import com.obrevia.binmanager.utilities.log_viewer.data.AppFile

class LogViewAdapter: RecyclerView.Adapter<LogViewAdapter.ViewHolder>() {
    class ViewHolder(
        private val binding: LogViewerItemBinding
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AppFile) {
            // Detach the previous item's listener so a recycled holder doesn't change it
            binding.cb.setOnCheckedChangeListener(null)
            binding.cb.isChecked = item.selected
            // The listener changes the shared AppFile itself, so the selection lives in the data
            // and survives holder recycling.
            binding.cb.setOnCheckedChangeListener { _, isChecked ->
                item.selected = isChecked
            }
            binding.tvTitle.text = item.name
        }
    }

    var items: List<AppFile> = mutableListOf()
        set(value) {
            field = value
            // Every assignment, even of an identical list, triggers a full rebind of all rows.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LogViewerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun getSelectedItems(): List<AppFile> {
        // Reads the flags at call time, so it reflects every toggle made since items was set.
        return items.filter { it.selected }
    }
}
