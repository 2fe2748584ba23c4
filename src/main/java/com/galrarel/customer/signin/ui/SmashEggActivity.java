/*
 * An activity with no layout that shows one full-screen ad and closes itself when the ad fails to
 * load or its activity or reward panel closes. initView calls showAd. The first call creates,
 * initializes and loads the Ad, and onReceiveAd shows it, while later calls show the existing
 * instance. Back keys go to the ad once it exists.
 */
package com.galrarel.customer.signin.ui;

import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.signin.R;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;
import com.obdatix.lib.base.BaseActivity;

@Route(path = "/signIn/smashEgg")
public class SmashEggActivity extends BaseActivity {

    private Ad ad;

    @Override
    public void setContentView(int layoutResID) {
        // 不加载任何布局
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void initView() {
        showAd();
    }

    public void showAd() {
        if (ad != null) {
            ad.show();
        } else {
            ad = new Ad("", "YOUR_AD_SLOT_ID");
            ad.init(this, null, 2, new AdCallBack() {
                @Override
                public void onReceiveAd() {
                    ad.show();
                }

                @Override
                public void onFailedToReceiveAd() {
                    finish();
                }

                @Override
                public void onActivityClose() {
                    finish();
                }

                @Override
                public void onActivityShow() {

                }

                @Override
                public void onRewardClose() {
                    finish();
                }

                @Override
                public void onRewardShow() {

                }

                @Override
                public void onPrizeClose() {

                }

                @Override
                public void onPrizeShow() {

                }
            });
            ad.loadAd(this, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the ad exists, the ad alone decides how the back key is handled.
        return ad != null ? ad.onKeyBack(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including those from ad callbacks, fades out instead of using the default
        // transition.
        overridePendingTransition(0, R.anim.fade_out);
    }
}
