/*
 * Item holder built from the holder_unknow layout id with the given context and parent; its bind
 * step ignores data and position.
 */
package com.obdatix.common.commonadapter.b

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.R

class UnknownViewHolder2(context: Context, parent: ViewGroup?) :
    com.obdatix.common.commonadapter.base.ItemViewHolder<Any>(context, parent, R.layout.holder_unknow) {

    override fun onBindViewHolder(data: Any, postion: Int) {
    }
}
