/*
 * Binds one TaskRecordBean to a list row inflated from its own layout. Render first clears the row
 * and sign click listeners, then uses down and type to choose which of sign, signSuccess and
 * complete is shown and which views forward clicks. Each click goes to ViewEventTracker and then
 * to the optional clickCallBack with the bound bean. Last, it fills the plan subtitle and picks
 * the logo background by type.
 */
package com.obdatix.point.view

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obdatix.common.util.StringUtils2
import com.obdatix.point.R
import com.obdatix.point.adapter.TaskAdapter.PointItemHolder
import com.obdatix.point.entity.TaskRecordBean
import com.quanovan.mobile.track.ViewEventTracker

class PointTaskViewHolder(parent: ViewGroup, clickCallBack : PointItemHolder?): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.point_item_point_list, parent, false)) {
    var logo = itemView?.findViewById<ImageView>(R.id.logo)
    var title = itemView?.findViewById<TextView>(R.id.title)
    var content = itemView?.findViewById<TextView>(R.id.content)
    var tips = itemView?.findViewById<TextView>(R.id.tips)
    var sign = itemView?.findViewById<TextView>(R.id.sign)
    var subTitle = itemView?.findViewById<TextView>(R.id.subTitle)
    var signSuccess = itemView?.findViewById<TextView>(R.id.sign_success)
    var complete = itemView?.findViewById<LinearLayout>(R.id.complete)
    /**
     * May be null, and then clicks reach only the tracker.
     */
    var clickCallBack = clickCallBack

    fun render(taskBean: TaskRecordBean) {
        title?.text = taskBean.title
        content?.text = taskBean.subHead
        // Hides tips when coin is 0, yet still sets its text on the next line, e.g. coin 5 shows
        // the label followed by 5.
        tips?.visibility = if (taskBean.coin==0) View.GONE else View.VISIBLE
        tips?.text = "金币 +"+ taskBean.coin
        // Holders are reused for other beans, so both listeners are cleared before rebinding.
        // Otherwise a row that once held a clickable bean would keep sending that earlier bean.
        itemView.setOnClickListener(null)
        sign?.setOnClickListener(null)
        if (taskBean?.down == 0) {
            //未完成
            sign?.visibility = View.VISIBLE
            signSuccess?.visibility = View.GONE
            complete?.visibility = View.GONE
            // While the task is not done, only type 3001 makes the whole row clickable; every type
            // gets a clickable sign button.
            if (taskBean.type == 3001) {
                itemView.setOnClickListener { view ->
                    ViewEventTracker.onClick(view)
                    clickCallBack?.onClick(taskBean)
                }
            }
            sign?.setOnClickListener { view ->
                ViewEventTracker.onClick(view)
                clickCallBack?.onClick(taskBean)
            }
            sign?.text = taskBean.downMsg
        }else{
            //已完成
            sign?.visibility = View.INVISIBLE
            signSuccess?.visibility = View.GONE
            complete?.visibility = View.GONE
            // A finished 3001 shows downMsg through the format string and keeps the row clickable.
            // Other finished types show complete and get no listener at all.
            if (taskBean.type == 3001) {
                signSuccess?.visibility = View.VISIBLE
                signSuccess?.setText(itemView.context.getString(R.string.point_icon_str, taskBean.downMsg))
                itemView.setOnClickListener { view ->
                    ViewEventTracker.onClick(view)
                    clickCallBack?.onClick(taskBean)
                }
            }else{
                complete?.visibility = View.VISIBLE
            }
        }
        // A non-empty plan is wrapped in parentheses, e.g. "1/3" becomes "(1/3)". An empty plan
        // hides the subtitle but keeps its space.
        if (!StringUtils2.isEmpty(taskBean.plan)) {
            subTitle?.visibility = View.VISIBLE
            subTitle?.text = "("+taskBean.plan+")"
        } else {
            subTitle?.visibility = View.INVISIBLE
        }
        // Only the four listed types set a logo background. Any other type leaves logo as it was.
        when(taskBean.type){
            //签到
            3001 ->{
                logo?.background = ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_a)
            }
            3003 ->{
                logo?.background = ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_b)
            }
            3004 ->{
                logo?.background = ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_d)
            }
            3005 ->{
                logo?.background = ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_e)
            }
            else ->{
            }
        }
    }
}
