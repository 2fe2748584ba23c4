/*
 * Binds rows by passing each item straight to the holder's own onBindViewHolder. A null item
 * throws at the !! assertion.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import com.obdatix.common.commonadapter.base.ItemViewHolder

/**
 * data和holder之间只能保持为1：1
 */
class SimpleAdapter<T>(cls: Class<out ItemViewHolder<*>>, context: Context) : SingleItemAdapter<T>(cls, context) {
    override fun convert(helper: ItemViewHolder<Any>, item: T, position: Int) {
        helper.onBindViewHolder(item!!, position)
    }
}
