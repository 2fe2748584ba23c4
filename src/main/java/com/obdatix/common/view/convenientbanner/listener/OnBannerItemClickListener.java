package com.obdatix.common.view.convenientbanner.listener;

public interface OnBannerItemClickListener {
    void onItemClick(int index);
}
