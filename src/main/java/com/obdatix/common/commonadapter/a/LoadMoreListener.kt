package com.obdatix.common.commonadapter.a

// 加载回调，用户可自行实现

interface LoadMoreListener {
    /**
     * 加载更多的回调
     */
    fun loadMore()
}
