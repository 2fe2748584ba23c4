/*
 * Fills one day entry from a VosBean: the day goes to title and the coin text goes to content.
 * Status 0 or 1 chooses whether logo or logo_done is visible and which background the row uses.
 */
package com.obdatix.point.view

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obdatix.point.R
import com.obdatix.point.entity.VosBean

/**
 * Inherits its binding contract from VosViewHolder and supplies render for this row type.
 */
class SignItemViewHolder(view: View) : VosViewHolder(view) {
    var title = itemView?.findViewById<TextView>(R.id.title)
    var content = itemView?.findViewById<TextView>(R.id.content)
    var logo = itemView?.findViewById<ImageView>(R.id.logo)
    var logo_done = itemView?.findViewById<ImageView>(R.id.logo_done)

    override fun render(vosBean: VosBean) {
        title?.text = vosBean.day
        content?.text = vosBean.coin
        // Only status 0 or 1 changes the views. Any other value leaves visibility and background
        // as the reused view last had them.
        when (vosBean.status) {
            0 -> {
                logo?.visibility = View.VISIBLE
                logo_done?.visibility = View.INVISIBLE
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.point_sign_item_bg_r8)
            }
            1 -> {
                logo?.visibility = View.INVISIBLE
                logo_done?.visibility = View.VISIBLE
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.point_sign_item_s_bg_r8)
            }
            else -> {
            }
        }
    }
}
