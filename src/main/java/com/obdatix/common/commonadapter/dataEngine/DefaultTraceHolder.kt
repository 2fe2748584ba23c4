/*
 * Binds nothing; with no views registered, its inherited tracing reports nothing.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.view.View

class DefaultTraceHolder(itemView: View) : MultiTraceHolder<Any>(itemView) {
    override fun onBindViewHolder(data: Any, postion: Int) {

    }
}
