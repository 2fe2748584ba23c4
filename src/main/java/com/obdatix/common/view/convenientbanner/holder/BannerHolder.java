package com.obdatix.common.view.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One page of a ConvenientBanner: looks its views up once (initView, when the banner makes it)
 * and shows one item.
 */
public abstract class BannerHolder<T> extends RecyclerView.ViewHolder {

    public BannerHolder(View itemView) {
        super(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
