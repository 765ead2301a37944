/*
 * Lists recent remarks as single-line rows and passes the full remark to the caller when a row is
 * tapped.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterRecentRemarkBinding

class RecentRemarkAdapter(
    private val remarks: List<String>,
    private val onSelected: (String) -> Unit
) : RecyclerView.Adapter<RecentRemarkAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_recent_remark, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(remarks[position])
    }

    override fun getItemCount(): Int = remarks.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = AdapterRecentRemarkBinding.bind(view)

        fun bind(remark: String) {
            // Only the first line is shown. lines() always returns at least one element, so this
            // works for an empty remark too.
            binding.tvRemark.text = remark.lines()[0]
            // The whole remark, all lines included, goes to onSelected, not just the text that is
            // shown.
            binding.root.setOnClickListener { onSelected.invoke(remark) }
        }
    }
}
