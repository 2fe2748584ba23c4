/*
 * Item holder around a supplied view whose bind step does nothing.
 */
package com.obdatix.common.commonadapter.b

import android.view.View

class EmptyViewHolder(itemView: View) :
    com.obdatix.common.commonadapter.base.ItemViewHolder<Any>(itemView) {
    override fun onBindViewHolder(data: Any, postion: Int) {
    }
}
