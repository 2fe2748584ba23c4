/*
 * A vlayout delegate adapter that supplies a fixed number of banner rows, each inflated from the
 * banner image layout and placed by the LayoutHelper the caller passes in. Binding fills nothing.
 * The generic RecyclerView callbacks cast the holder to InstanceCountingViewHolder and forward it
 * to the typed bind methods here, which act as hooks.
 */
package com.obdatix.customer.jobs.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obdatix.mobile.qtsui.image.component.QtsViewPager;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.viewholder.InstanceCountingViewHolder;

public class BannerAdapter extends DelegateAdapter.Adapter {
    public Context context;
    private LayoutHelper layoutHelper;
    private VirtualLayoutManager.LayoutParams layoutParams;
    public QtsViewPager viewPager;
    private int itemCount = 0;
    /**
     * Starts at 100 and drops by one on every bind, so after n binds it reads 100 - n; nothing
     * here resets it.
     */
    public int counter = 100;

    public BannerAdapter(Context context, LayoutHelper layoutHelper, int itemCount, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.layoutParams = layoutParams;
    }

    /**
     * Defaults the layout params to full width and content height.
     */
    public BannerAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        this(context, layoutHelper, itemCount, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public InstanceCountingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstanceCountingViewHolder(LayoutInflater.from(context).inflate(R.layout.common_item_banner_image,parent,false));
    }

    public void onBindViewHolder(InstanceCountingViewHolder holder, int position) {
        counter -- ;
    }

    /**
     * The cast holds because onCreateViewHolder above only ever creates
     * InstanceCountingViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((InstanceCountingViewHolder) holder, position);
    }

    /**
     * Empty here; a subclass can override it to bind using vlayout's offset.
     */
    protected void bindWithOffset(InstanceCountingViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindWithOffset((InstanceCountingViewHolder) holder, position, offsetTotal);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

}
