/*
 * Wires a ConvenientBanner to a list of JumpEntity items. Construction sets the indicators, the
 * page-change and click listeners and the page holder, then records an exposure for the first
 * item. Selected pages and setBannerState(true) record exposures, and a click jumps through
 * JumpUtil and records a click event. Positions are reported 1-based. With empty jumps the setup
 * is skipped entirely.
 */
package com.obdatix.common.util

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.obdatix.common.R
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.view.convenientbanner.ConvenientBanner
import com.obdatix.common.view.convenientbanner.holder.BannerHolder
import com.obdatix.common.view.convenientbanner.holder.HolderCreator
import com.obdatix.common.view.convenientbanner.listener.OnBannerItemClickListener
import com.obdatix.common.view.convenientbanner.listener.OnBannerPageChangeListener
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil
import com.quanovan.qimageloader.glide.GlideImageLoader

/**
 * Banner操作类
 */
class BannerController(banner: ConvenientBanner<JumpEntity>, jumps: List<JumpEntity>?, track: TrackPositionIdEntity?) {
    var jumps: List<JumpEntity>?
    var track: TrackPositionIdEntity?
    var banner: ConvenientBanner<JumpEntity>
    /**
     * Starts auto-turning and reports the current page only when asked and the banner has items;
     * any other call stops turning.
     */
    fun setBannerState(isScroll: Boolean) {
        if (banner != null) {
            if (isScroll && banner.itemCount > 0) {
                banner.startTurning()
                statisticShow(banner.currentItem)
            } else {
                banner!!.stopTurning()
            }
        }
    }

    private fun statisticClick(position: Int) {
        // Empty lists and out-of-range positions are ignored; position 0 is reported as 1,
        // position 2 as 3.
        if (!ListUtils.isEmpty(jumps) && position >= 0 && position < jumps!!.size) {
            val jumpEntity = jumps!![position]
            EventStatistics.statisticNewEventActionC(track, (position + 1).toLong(), jumpEntity)
        }
    }

    private fun statisticShow(position: Int) {
        // Same bounds rule as statisticClick, but it records an exposure event instead of a click.
        if (!ListUtils.isEmpty(jumps) && position >= 0 && position < jumps!!.size) {
            val jumpEntity = jumps!![position]
            EventStatistics.statisticNewEventActionP(track, (position + 1).toLong(), jumpEntity)
        }
    }

    /**
     * Page view bound to one JumpEntity; the image view is looked up once in initView and reused
     * by updateUI.
     */
    class BannerItemHolder(itemView: View?) : BannerHolder<JumpEntity?>(itemView) {
        private var imageView: ImageView? = null
        override fun initView(itemView: View) {
            imageView = itemView.findViewById(R.id.ivBannerItem)
        }

        override fun updateUI(jumpEntity: JumpEntity?) {
            // A null entity or an empty image leaves the view untouched, so a recycled view keeps
            // its previous picture.
            if (jumpEntity != null && !TextUtils.isEmpty(jumpEntity.image)) {
                GlideImageLoader.with(imageView!!)
                        .load(jumpEntity.image)
                        .override(imageView!!.width, imageView!!.height)
                        .placeholder(R.drawable.common_bg_radius_8)
                        .into(imageView!!)
            }
        }
    }

    init {
        this.banner = banner
        this.jumps = jumps
        this.track = track
        run setup@{
        // Returns only from the setup block: with empty jumps the banner gets no pages, no
        // listeners and no initial exposure.
        if (this.banner == null || ListUtils.isEmpty(jumps)) {
            return@setup
        }
        this.banner.setBannerNestScrollEnable(false)
        // 设置指示器图片
        val resArr = intArrayOf(R.drawable.bg_banner_unselect_indicator, R.drawable.bg_banner_select_indicator)
        this.banner.setPageIndicator(resArr)
        this.banner.setOnPageChangeListener(object : OnBannerPageChangeListener {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            // Fires on each page change, including auto-turning, so every page shown while turning
            // is reported again.
            override fun onPageSelected(index: Int) {
                statisticShow(index)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })
        //设置数据
        this.banner.setPages(object : HolderCreator {
            override val layoutId: Int
                get() = R.layout.holder_banner_item

            override fun createHolder(itemView: View): BannerHolder<*>? {
                return BannerItemHolder(itemView)
            }
        }, this.jumps)
        this.banner.setOnItemClickListener(object : OnBannerItemClickListener {
            override fun onItemClick(index: Int) {
                // Only the upper bound is checked, since the index comes from the banner's own
                // pages.
                if (index < this@BannerController.jumps!!.size) {
                    val jumpEntity = this@BannerController.jumps!![index]
                    JumpUtil.jump(this@BannerController.banner.context, jumpEntity!!)
                    statisticClick(index)
                }
            }
        })
        // Reports the first item once at setup; later pages are reported through onPageSelected.
        statisticShow(0)
        }
    }
}
