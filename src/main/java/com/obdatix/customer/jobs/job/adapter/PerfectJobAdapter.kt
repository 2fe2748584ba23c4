/*
 * Shows a list of JumpEntity items as rounded-corner images in a single-column vlayout section,
 * and reports clicks and exposures to EventStatistics. onBindViewHolder has each PerfectViewHolder
 * store its position and entity while loading the image. It also sets a click handler that calls
 * the optional listener and records a click event. When a holder is attached to the window, show()
 * records an exposure from the stored entity. Both events use the companion's shared
 * positionIdEntity.
 */
package com.obdatix.customer.jobs.job.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.obdatix.common.adapter.DelegateListAdapter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.DensityUtil
import com.obdatix.common.util.EventStatistics
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment
import com.quanovan.mobile.track.ViewEventTracker
import com.quanovan.qimageloader.ImageLoaderHolder

class PerfectJobAdapter : DelegateListAdapter<JumpEntity>() {

    /**
     * Optional; when null, a click is still sent to ViewEventTracker and EventStatistics, but no
     * callback runs.
     */
    var mClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PerfectViewHolder(parent)
    }

    /**
     * Every position returns the same type, and onCreateViewHolder ignores viewType, so every row
     * is a PerfectViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return AtHomeJobFragment.perfectSlotType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val jumpEntity = items[position]
        if (holder is PerfectViewHolder) {
            holder.render(position, jumpEntity)
            // The listener is replaced on each bind, so the captured position and entity always
            // match the latest data bound to this view.
            holder.itemView.setOnClickListener {
                ViewEventTracker.onClick(it)
                mClickListener?.onClick(position, jumpEntity)
                EventStatistics.statisticNewEventActionC(positionIdEntity, position.toLong(), jumpEntity)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is PerfectViewHolder) {
            holder.show()
        }
    }

    interface OnItemClickListener {
        fun onClick(position: Int, jumpEntity: JumpEntity)
    }

    /**
     * Keeps the position and entity from the last render so that show() can report an exposure
     * when the view is attached later.
     */
    class PerfectViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_perfect_item, parent, false)) {

        private var position: Long = 0
        private var jumpEntity: JumpEntity? = null

        fun render(position: Int, jumpEntity: JumpEntity) {
            this.position = position.toLong()
            this.jumpEntity = jumpEntity
            val qImageLoader = ImageLoaderHolder.getLoader()
            // The corner radius is 12dp, converted to pixels for the view's context.
            qImageLoader.displayRoundCornersImage(itemView.findViewById(R.id.image), jumpEntity.image, DensityUtil.dp2px(itemView.context, 12), 0)
        }

        fun show() {
            // jumpEntity is null until render runs, so a holder that has never been bound reports
            // nothing.
            jumpEntity?.let {
                EventStatistics.statisticNewEventActionP(positionIdEntity, position, it)
            }
        }
    }

    companion object {
        /**
         * Shared by the click and exposure statistics so both events carry the same position ids.
         */
        val positionIdEntity = TrackPositionIdEntity(1001L, 1011L)
    }
}
