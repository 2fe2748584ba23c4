/*
 * Base holder for VosBean rows; the !! means a null item view throws.
 */
package com.obdatix.point.view

import android.support.v7.widget.RecyclerView
import android.view.View

import com.obdatix.point.entity.VosBean

abstract class VosViewHolder(item: View?) : RecyclerView.ViewHolder(item!!) {
    abstract fun render(vosBean: VosBean)
}
