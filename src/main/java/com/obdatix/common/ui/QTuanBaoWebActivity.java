/*
 * Web screen reachable at /common/qtuanbao. After every finished page load, it asks a skip
 * presenter about the loaded URL and may float an image button over the page. The reply arrives
 * through showSkipButton, which shows or hides the button; when shown, the button opens another
 * instance of this screen with the entity's target URL. presenter2 is assigned only in
 * withPresenter, so that call must happen before the first page finishes loading.
 */
package com.obdatix.common.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.R;
import com.obdatix.common.contract.SkipContract;
import com.obdatix.common.entity.WebEntity;
import com.obdatix.common.jsbridge.QtsWebViewClient;
import com.obdatix.common.presenter.WebSkipPresenter;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.share.ShareHelper;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

@Route(path = "/common/qtuanbao")
public class QTuanBaoWebActivity extends BaseWebActivity<SkipContract.SkipView> implements SkipContract.SkipPresenter {

    private ImageView floatSkipView;
    private SkipContract.SkipView presenter2;
    private SkipButtonClickListener skipClickListener;

    @Override
    protected void initView() {
        super.initView();

        floatSkipView = findViewById(R.id.iv_float_skip);
        // The created object is not kept here; the screen talks to the presenter only through the
        // reference handed to withPresenter.
        new WebSkipPresenter(this);

        webView.setWebViewClient(new QtsWebViewClient(webView, this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page without a title leaves the previous screen title in place.
                if (!StringUtils.isEmpty(QTuanBaoWebActivity.this.webView.getTitle())) {
                    QTuanBaoWebActivity.this.setTitle(QTuanBaoWebActivity.this.webView.getTitle());
                }
                // Passing the finished URL lets showSkipButton discard a reply whose page is no
                // longer current.
                presenter2.getSkipResult(url);
                super.onPageFinished(view, url);
            }
        });


    }

    @Override
    public void withPresenter(SkipContract.SkipView presenter) {
        presenter2 = presenter;
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public Context getViewActivity() {
        return this;
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public <K> LifecycleTransformer<K> bindUntilEvent(@NonNull FragmentEvent event) {
        return null;
    }

    @Override
    public void showSkipButton(WebEntity webEntity, String url) {
        // Replies are applied only for the page still on screen. If page A finishes and page B
        // loads before A's reply comes back, getUrl returns B and A's reply is ignored.
        if (webEntity != null && url.equals(webView.getUrl())) {
            if (webEntity.isShowed()) {
                floatSkipView.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayImage(floatSkipView,webEntity.getBackGroundUrl());
                // One listener is created and then reused, with updateEntity swapping in the
                // newest entity so a click uses the latest target URL.
                if(skipClickListener==null){
                    skipClickListener = new SkipButtonClickListener(webEntity);
                }else {
                    skipClickListener.updateEntity(webEntity);
                }
                floatSkipView.setOnClickListener(skipClickListener);
            } else {
                floatSkipView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected String getUserAgentSuffix() {
        return ShareHelper.SHARE_H5_URL;
    }

    private class SkipButtonClickListener implements View.OnClickListener{
        private WebEntity entity;
        SkipButtonClickListener(WebEntity webEntity){
            entity = webEntity;
        }

        void updateEntity(WebEntity webEntity){
            entity = webEntity;
        }

        @Override
        public void onClick(View v) {
            ViewEventTracker.onClick(v);
            RouteRegistry.WebRoutes.routeToQTuanBaoWebActivity(QTuanBaoWebActivity.this, entity.getTargetUrl());
        }
    }
}
