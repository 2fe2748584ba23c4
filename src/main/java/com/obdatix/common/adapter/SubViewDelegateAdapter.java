/*
 * Base vlayout DelegateAdapter.Adapter that shows a set number of rows, each an item_sub_view
 * container. A subclass puts its own layout into the container through SubViewHolder.addView and
 * fills it in bindSubView. The layout helper and a template for the row's layout params are fixed
 * at construction, and every bind puts a fresh copy of that template on the row. Every row shares
 * one view type.
 */
package com.obdatix.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obdatix.common.R;
import com.obdatix.mobile.qtsui.image.component.QtsViewPager;

/**
 * vlayout 展示子布局适配器
 */
public class SubViewDelegateAdapter extends DelegateAdapter.Adapter {

    private Context context;
    /**
     * The count comes from the constructor or from setmCount and is reported as the item count.
     */
    private int count = 0;
    /**
     * This is a template that gets copied on each bind, so rows never share one params instance.
     */
    private RecyclerView.LayoutParams layoutParams;
    //pendingCount在每次绑定时递减
    public int pendingCount = 2;
    /**
     * The holder's container, ll_container, holds one child view, which each addView call
     * replaces.
     */
    protected static class SubViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        LinearLayout.LayoutParams containerParams;

        SubViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_container);
            // A child added by layout id fills the container in both directions.
            containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        /**
         * An id that is not found throws IllegalStateException instead of returning null, so a
         * missing addView call fails right away.
         */
        public <T extends View> T findViewById(int id) {
            if (container.findViewById(id) == null) {
                throw new IllegalStateException("devtest:找不着这个id，检查下有没有调用addView()，添加的对不对!!");
            }
            return container.findViewById(id);
        }


        public void addView(Context context, int layoutId) {
            // Removing the earlier child means a recycled holder shows only the newly added view.
            container.removeAllViews();
            // Because the inflation has no parent, the root's XML layout attributes are not
            // applied; containerParams is used instead.
            View view = View.inflate(context, layoutId, null);
            container.addView(view, containerParams);
        }

        public void addView(View view) {
            container.removeAllViews();
            // This overload adds the view without containerParams, so the view's own layout
            // params, or the container's defaults, decide its size.
            container.addView(view);
        }
    }

    public QtsViewPager viewPager;
    private LayoutHelper layoutHelper;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This routes to the SubViewHolder overload; the cast relies on holders coming from this
        // adapter's onCreateViewHolder.
        onBindViewHolder((SubViewHolder) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {

        // This passes vlayout's offsetTotal on to bindSubView, the hook that subclasses override
        // to fill in content.
        bindSubView((SubViewHolder) holder, position, offsetTotal);
    }


    /**
     * 必填构造函数
     */
    protected SubViewDelegateAdapter(Context context, LayoutHelper layoutHelper,
                                     int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.layoutParams = layoutParams;
    }

    /**
     * 必填构造函数
     */
    protected SubViewDelegateAdapter(Context context, LayoutHelper layoutHelper, int count) {
        // The default row params are full width and wrap-content height.
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // vlayout lays out these rows with the helper given at construction.
        return layoutHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no context, no holder is created and null is returned.
        if (null == context) {
            return null;
        }

        //设置containview的内容
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_view, parent, false);
        return new SubViewHolder(convertView);
    }

    /**
     * 进行重构方法，暴露position参数
     */
    public void onBindViewHolder(SubViewHolder holder, int position) {
        // The count starts at 2, reaches 0 after two binds, then goes negative; nothing here
        // resets it.
        pendingCount--;
        if (null != holder && holder.itemView != null) {
            // A new params object, copied from the template, is set on each row.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
        }
    }

    /**
     * 对子视图进行填充内容
     */

    protected void bindSubView(SubViewHolder holder, int postion, int offsetTotal) {

    }


    /**
     * The item count changes without any notification, so the caller must refresh the adapter.
     */
    public void setmCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * 为子布局定义固定的viewType
     */
    @Override
    public int getItemViewType(int position) {
        // Every position returns the same constant, so onCreateViewHolder ignores viewType and
        // builds the same container each time.
        return 1026783;
    }


}
