/*
 * Binds one RecyclerView row that inflates the item_perfect_image layout and loads a single image
 * from a URL into it through the shared image loader.
 */
package com.obdatix.customer.jobs.job.holder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.obdatix.customer.jobs.R
import com.quanovan.qimageloader.ImageLoaderHolder

class PerfectImageHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_perfect_image, parent, false)
) {

    /**
     * Looks up the img view on every call, so the holder keeps no view reference between binds.
     */
    fun render(url: String) {
        val imageView = itemView.findViewById<ImageView>(R.id.img)
        ImageLoaderHolder.getLoader().displayImage(imageView, url)
    }
}
