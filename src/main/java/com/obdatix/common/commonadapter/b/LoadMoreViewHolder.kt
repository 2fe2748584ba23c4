/*
 * Default load-more footer: supplies the layout and the ids of its loading and end views as
 * overrides of the LoadMoreStatusBinder base.
 */
package com.obdatix.common.commonadapter.b

import com.obdatix.common.R
import com.obdatix.common.commonadapter.base.LoadMoreStatusBinder

/**
 * 默认的加载更多布局，用户可根据业务需要自行改写
 */
class LoadMoreViewHolder: LoadMoreStatusBinder() {

    override fun getLayoutId(): Int = R.layout.load_more_view

    override val loadingViewId: Int get() = R.id.load_more_loading_view

    override val endViewId: Int get() = R.id.load_more_load_end_view
}
