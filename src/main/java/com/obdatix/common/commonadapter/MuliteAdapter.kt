/*
 * Chooses a view type for each layout position, builds the holder for it and binds row data to it.
 * getItemViewType gives the header, empty, footer and load-more views their fixed places at the
 * list edges. Every other position gets its type from the subclass, based on that position's data.
 * onCreateViewHolder turns each type into a holder, building row holders by reflection from the
 * class the subclass names.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import com.obdatix.common.commonadapter.a.LoadMoreMarker
import com.obdatix.common.commonadapter.holder.SimpleViewHolder
import com.obdatix.common.commonadapter.b.UnknownViewHolder2
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.commonadapter.dataEngine.DefaultTraceHolder

abstract class MuliteAdapter<T>(context: Context): DataEngineAdapter<T>(context) {

    /**
     * Keyed by view type. A row holder gets its type's entry only when it is created, so holders
     * built before a registration never receive it.
     */
    val callbacks = SparseArray<LoadMoreMarker>()


    /**
     * Registering the same type again replaces the earlier callback.
     */
    fun registerHolderCallBack(type:Int,callBack: LoadMoreMarker){
        callbacks.put(type,callBack)
    }

    override fun getItemViewType(position: Int): Int {
        //空布局
        if (position == 0) {
            // A header always takes position 0. Without a header, position 0 is the empty view
            // only if there is no data and an empty layout is set.
            if (getHeaderLayoutCount() > 0) {
                return headerType()
            } else if (getDataCount() == 0 && getEmptyLayout() != null) {
                return emptyType()
            }
        } else if (position == 1 && getHeaderLayoutCount() > 0){
            //如果有headerView的时候，空布局在重新判断一下
            if (getDataCount() == 0 && getEmptyLayout() != null) {
                return emptyType()
            }
        }

        //loadMore
        if (position == itemCount - 1) {
            // Load-more takes the last position ahead of the footer. When both are present, the
            // footer moves to the second-to-last position, which is checked below.
            if (isLoadMoreEnable()) {
                return loadMoreType()
            } else if (getFooterLayoutCount() > 0) {
                return footerType()
            }
        } else if (position == itemCount - 2) {
            //如果有loadMoreView的时候，footView在重新判断一下
            if (isLoadMoreEnable() && getFooterLayoutCount() > 0) {
                return footerType()
            }
        }
        // Skips the headers to get a data index: with one header, layout position 3 reads item 2.
        // The item may be null.
        val item = getItem(position - getHeaderLayoutCount())
        return getItemViewTypeByData(item)
    }


    abstract fun getItemViewTypeByData(data: T?): Int
    abstract fun getItemViewHolderByType(viewType:Int): Class<out ItemViewHolder<*>>

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        val helper = when {
            viewType == headerType() -> {
                if (getHeadHolder() == null) {
                    // The header holder is built once and then reused. getHeaderLayout() must not
                    // be null here, or the !! throws.
                    setHeadHolder(DefaultTraceHolder(getHeaderLayout()!!));
                }
                getHeadHolder() as ItemViewHolder<Any>
            }
            viewType == footerType() -> {
                if (getFootHolder() == null) {
                    setFootHolder(DefaultTraceHolder(getFooterLayout()!!));
                }
                getFootHolder() as ItemViewHolder<Any>
            }
            viewType == emptyType() -> SimpleViewHolder(getEmptyLayout()!!)
            viewType == loadMoreType() -> SimpleViewHolder(inflate(getBaseLoadMoreView()!!.getLayoutId(), parent))
            // If the subclass maps data to unknownType(), that row gets this holder instead of one
            // built by reflection.
            viewType == unknownType() -> UnknownViewHolder2(getContext(), parent)
            else -> {
                val cls = getItemViewHolderByType(viewType)
                // The holder class needs a (Context, ViewGroup) constructor. If the lookup, the
                // constructor or the cast fails, the error comes out as the RuntimeException
                // below.
                try {
                    (cls.getConstructor(Context::class.java, ViewGroup::class.java).newInstance(getContext(), parent) as ItemViewHolder<Any>).apply {
                        callbacks.get(viewType)?.let {
                            setCallBack(it)
                        }
                    }
                }catch (e:Exception){
                    throw RuntimeException("Check Holder Constructor!!!")
                }
            }
        }
        return helper
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        // Called on every bind, for every kind of view, before the type dispatch.
        autoLoadMore(position)
        when (holder.itemViewType) {
            headerType(), emptyType(), footerType() -> {

            }
            loadMoreType() -> getBaseLoadMoreView()!!.convert(holder)
            else -> {
                //注意：这个item可能为空
                val item = getItemByLayoutPos(position)
                // A row is bound only when its item is not null and its data position is not
                // negative. unknownType() rows also reach this branch.
                val dataPos = getDataPosByLayoutPos(position)
                //拿到position为dataPos对应的数据.剔除包括头布局，尾布局，空布局，加载更多布局的position
                if (item != null && dataPos >= 0) {
                    holder.onBindViewHolder(item, dataPos)
                }
            }
        }
    }

}
