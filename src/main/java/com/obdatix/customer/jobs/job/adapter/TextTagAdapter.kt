/*
 * Binds each string in items to a PerfectImageHolder after the base class bind; one holder kind
 * serves every position, whatever viewType is passed.
 */
package com.obdatix.customer.jobs.job.adapter

import android.view.ViewGroup
import com.obdatix.common.adapter.BaseListAdapter
import com.obdatix.customer.jobs.job.holder.PerfectImageHolder

/**
 * Shows plain strings, each rendered by a PerfectImageHolder. The count always follows items.
 */
class TextTagAdapter : BaseListAdapter<PerfectImageHolder, String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerfectImageHolder {
        return PerfectImageHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PerfectImageHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]
        holder.render(data)
    }
}
