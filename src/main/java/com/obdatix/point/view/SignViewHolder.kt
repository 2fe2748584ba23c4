/*
 * Draws one sign-in day cell from a VosBean: the day goes into title and the coin into content.
 * The status then picks the logo and the card background.
 */
package com.obdatix.point.view

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obdatix.point.R
import com.obdatix.point.entity.VosBean

class SignViewHolder(itemView: View?) : VosViewHolder(itemView) {
    var title: TextView? =  itemView?.findViewById(R.id.title)
    var content: TextView? =  itemView?.findViewById(R.id.content)
    var logo: ImageView? =  itemView?.findViewById(R.id.logo)

    override fun render(vosBean: VosBean) {
        title?.text = vosBean.day
        content?.text = vosBean.coin
        // Status 0 uses the plain icon and background, and status 1 uses the success icon and
        // background. Any other status leaves both backgrounds unchanged.
        when (vosBean.status) {
            0 -> {
                logo?.apply {
                    background = ContextCompat.getDrawable(itemView.context,R.drawable.point_sign_icon_a)
                }
                itemView.run {
                    background = ContextCompat.getDrawable(itemView.context,R.drawable.point_sign_item_bg_r8)
                }
            }
            1 -> {
                logo?.apply {
                    background = ContextCompat.getDrawable(itemView.context,R.drawable.point_sign_success_icon)
                }
                itemView.run {
                    background = ContextCompat.getDrawable(itemView.context, R.drawable.point_sign_item_s_bg_r8)
                }
            }
        }
    }
}
