/*
 * Wheel adapter that shows each string of the library's mList in a DoubleWheelItem. It reuses the
 * recycled view when it gets one and creates a new item otherwise.
 */
package com.obdatix.mobile.qtsui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.wx.wheelview.adapter.BaseWheelAdapter

open class DoubleWheelAdapter(private val context: Context?) : BaseWheelAdapter<String>() {
    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?: DoubleWheelItem(context = context)

        val item = view as DoubleWheelItem

        val o = mList[position]
        item.setText(o)

        return view
    }
}
