package com.obdatix.common.view.convenientbanner.holder

import android.view.View

/**
 * Makes the banner's pages: their layout and the holder over it.
 */
interface HolderCreator {

    val layoutId: Int

    fun createHolder(itemView: View): BannerHolder<*>?
}
