/*
 * Base adapter for lists whose data rows all share a single holder, built either from a layout id
 * or from a holder class by reflection. getItemViewType gives the header, empty, footer and
 * load-more views their fixed places at the list edges and leaves every other position to the base
 * class. Row holders get a click listener, which first records the click with ViewEventTracker,
 * plus the optional callback. On bind, decoration views are skipped, and each row goes to the
 * subclass's convert with its data position.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.commonadapter.a.LoadMoreMarker
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.commonadapter.dataEngine.DefaultTraceHolder
import com.obdatix.common.commonadapter.holder.SimpleViewHolder
import com.quanovan.mobile.track.ViewEventTracker

abstract class SingleItemAdapter<T> : DataEngineAdapter<T> {

    /**
     * Set on every row holder created after registration. Holders that already exist keep what
     * they had.
     */
    private var holderCallBack:LoadMoreMarker ? = null
    /**
     * Filled only by the class-based constructor and used when no positive layout id is set.
     */
    private var holderClass: Class<out ItemViewHolder<*>>? = null
    /**
     * Filled only by the layout-id constructor. When it is positive, rows use a plain
     * SimpleViewHolder and holderClass is ignored.
     */
    private var layoutResId: Int? = null
    fun  registerHolderCallBack(callBack: LoadMoreMarker){
        holderCallBack = callBack
    }

    constructor(cls: Class<out ItemViewHolder<*>>, context: Context) : super(context) {
        holderClass = cls
    }

    constructor(@LayoutRes layoutResId: Int, context: Context) : super(context) {
        this.layoutResId = layoutResId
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
        } else if (position == 1) {
            //如果有headerView的时候，空布局在重新判断一下
            if (getHeaderLayoutCount() > 0) {
                if (getDataCount() == 0 && getEmptyLayout() != null) {
                    return emptyType()
                }
            }

        }

        //loadMore
        if (position == itemCount - 1) {
            // Load-more takes the last position ahead of the footer. When both are present, the
            // footer moves to the second-to-last position.
            if (isLoadMoreEnable()) {
                return loadMoreType()
            } else if (getFooterLayoutCount() > 0) {
                return footerType()
            }
        } else if (position == itemCount - 2) {
            //如果有loadMoreView的时候，footView在重新判断一下
            if (isLoadMoreEnable()) {
                if (getFooterLayoutCount() > 0) {
                    return footerType()
                }
            }
        }
        // Every other position, meaning the data rows, gets its type from the base class.
        return super.getItemViewType(position)
    }


    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        val helper = when {
            viewType == headerType() -> {
                if (getHeadHolder() == null) {
                    // The footer and header holders are built once and reused on later calls.
                    // Their layouts must not be null here, or the !! throws.
                    setHeadHolder(DefaultTraceHolder(getHeaderLayout()!!))
                }
                getHeadHolder() as ItemViewHolder<Any>
            }
            viewType == footerType() -> {
                if (getFootHolder() == null) {
                    setFootHolder(DefaultTraceHolder(getFooterLayout()!!))
                }
                getFootHolder() as ItemViewHolder<Any>
            }
            viewType == emptyType() -> SimpleViewHolder(getEmptyLayout()!!)
            viewType == loadMoreType() -> SimpleViewHolder(inflate(getBaseLoadMoreView()!!.getLayoutId(), parent))
            else -> { //重用layoutId
                // A layout id of zero or less falls through to holderClass. That is null after the
                // layout-id constructor, so creation ends in the RuntimeException below.
                val created: ItemViewHolder<Any> = if (layoutResId != null && layoutResId!! > 0) {
                    SimpleViewHolder(inflate(layoutResId!!, parent))
                } else {
                    try {
                        // Needs a (Context, ViewGroup) constructor. If the lookup, the
                        // construction or the cast fails, the error is rethrown with this message.
                        holderClass!!.getConstructor(Context::class.java, ViewGroup::class.java)
                                .newInstance(getContext(), parent) as ItemViewHolder<Any>
                    }catch (e:Exception){
                        throw RuntimeException("Check Holder Constructor!!!")
                    }
                }
                //设置点击事件
                created.itemView.setOnClickListener(object :View.OnClickListener{
                    // Only data-row holders get this listener. Header, footer, empty and load-more
                    // views do not.
                    override fun onClick(view: View?) {
                        //点击埋点
                        ViewEventTracker.onClick(view)
                        // itemClickListener is read when the click happens, so a listener set
                        // after holders exist still applies. The tracker call above runs even when
                        // no listener is set.
                        if (itemClickListener != null) {
                            created.onViewClick(created.itemView.id)
                            // The data position is the layout position minus the headers: with two
                            // headers, a click at layout position 5 reports data position 3 and
                            // holder position 5.
                            itemClickListener!!.onItemClick(created.layoutPosition - getHeaderLayoutCount(),
                                    created.layoutPosition)
                        }
                    }

                })
                // Attached after the click listener, once for each row holder as it is created.
                if (holderCallBack!=null){
                    created.setCallBack(holderCallBack!!)
                }
                created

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
            // The load-more view fills in its own holder. getBaseLoadMoreView() must not be null
            // whenever this type appears.
            loadMoreType() -> getBaseLoadMoreView()!!.convert(holder)
            else -> {
                //注意：这个item可能为空
                val item = getItemByLayoutPos(position)
                val dataPos = getDataPosByLayoutPos(position)
                //拿到position为dataPos对应的数据.剔除包括头布局，尾布局，空布局，加载更多布局的position
                if (item != null && dataPos >= 0) {
                    // Runs only when the item is not null and the data position is not negative,
                    // so convert never sees a null item from this path.
                    convert(holder, item, dataPos)
                }
            }
        }
    }

    /**
     * Subclasses fill in a data row. position is the data index, with headers and other decoration
     * views already taken out.
     */
    protected abstract fun convert(helper: ItemViewHolder<Any>, item: T, position: Int)


    @Deprecated(message = "")
    interface OnItemClickListener {
        fun onItemClick(dataPos: Int, holderPos: Int)
    }

    private var itemClickListener: OnItemClickListener? = null


    @Deprecated(message = "有埋点需求统一建议使用ItemView的setOnClick，setOnItemClickListener可以将两者统一但是存在使用不当触发两次的点击的风险！！！")
    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

}
