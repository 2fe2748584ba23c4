/*
 * Opens the image browser at the given index on each photo's imageMax string; if the context or
 * the list is null, nothing happens.
 */
@file:JvmName("PhotoUtilsKt")

package com.obdatix.customer.task.util

import android.content.Context
import com.obdatix.customer.task.entity.PhotoBean
import com.obdatix.mobile.qtsui.image.ImageBrowser

fun showPhoto(context: Context?, photoBeans: List<PhotoBean>?, index: Int) {
    context?.let {
        if (photoBeans == null) return
        ImageBrowser.with(it).index(index).images(photoBeans.map { photoBean -> photoBean.imageMax } as ArrayList<String>).show()
    }
}
