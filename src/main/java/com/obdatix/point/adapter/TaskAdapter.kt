/*
 * Lists point tasks and sends a tapped task to the presenter by its type. Each PointTaskViewHolder
 * gets the same click listener when it is created. The listener maps the task type constants from
 * TaskContract to presenter calls, and taskPresent must be set from outside before any tap has an
 * effect.
 */
package com.obdatix.point.adapter

import android.view.ViewGroup
import com.obdatix.common.adapter.BaseListAdapter
import com.obdatix.point.contract.TaskContract
import com.obdatix.point.entity.TaskRecordBean
import com.obdatix.point.view.PointTaskViewHolder

/**
 * 积分任务列表
 */
class TaskAdapter : BaseListAdapter<PointTaskViewHolder,TaskRecordBean>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointTaskViewHolder {

        // The listener is a property set when the adapter is built, so it is already there when
        // holders are first created.
        return PointTaskViewHolder(parent,clickListener)

    }

    override fun getItemCount(): Int {

        return items.size
    }


    override fun onBindViewHolder(holder: PointTaskViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        holder.render(items[i])
    }

    private val clickListener = object :PointItemHolder{
        override  fun onClick(taskBean: TaskRecordBean?) {
            // A null task, a null presenter, or a type that none of the branches name does
            // nothing.
            if (taskBean == null) return
            when(taskBean.type){
                TaskContract.TYPE_SIGN -> taskPresent?.performSign()
                // The video ad call passes the task's coin value on as text.
                TaskContract.TYPE_VIDEO_AD -> taskPresent?.performVideoAD(taskBean.coin.toString())
                TaskContract.TYPE_WIN_COIN -> taskPresent?.performWinCoin()
                TaskContract.TYPE_GOLD_EGG -> taskPresent?.performGoldEgg()
            }

        }
    }

    var taskPresent:TaskContract.PointTaskContract?= null


    interface PointItemHolder{
        fun onClick(taskBean: TaskRecordBean?)
    }
}
