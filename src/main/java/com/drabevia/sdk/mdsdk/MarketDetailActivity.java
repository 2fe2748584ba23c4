package com.drabevia.sdk.mdsdk;

import android.os.Bundle;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.download.ToastHelper;
import com.drabevia.sdk.mdsdk.market.MarketDialog;

/**
 * A market (ASO) task: shows the app's rank and logo, and its market button applies for the task, which then
 * searches the app in the market and reports it once it is opened.
 */
public class MarketDetailActivity extends BaseActivity implements MarketDialog.MarketCallback {
    private AdData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (AdData) getIntent().getSerializableExtra("data");
        new MarketDialog(this, this).showRanking(String.valueOf(data.getRank()), data.getLogo());
    }

    @Override
    public void onMarketClick() {
        MdAdManager.getInstance(this).applyMarketTask(this, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ToastHelper.show(MarketDetailActivity.this, "任务已完成");
            }

            @Override
            public void onFailure(String error) {
                ToastHelper.show(MarketDetailActivity.this, error);
            }

            @Override
            public void onFailure() {
                ToastHelper.show(MarketDetailActivity.this, "网络异常");
            }
        }, data);
    }
}
