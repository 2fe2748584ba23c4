/*
 * Shows a red-packet claiming page with image guide steps and one button whose action changes once
 * the task is reported finished. initView sends logged-out users to the login route and finishes;
 * otherwise it builds a TaskPresenter from the intent extras and calls task(), and onGetZfbRed and
 * onTaskFinished are the presenter callbacks. A click copies zfbRedBagWord to the clipboard and
 * launches an external app by package name, falling back to a web page, then reports completion
 * through taskFinish.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskStepAdapter2;
import com.obdatix.customer.task.adapter.TaskStepListener;
import com.obdatix.customer.task.contract.TaskFinishContract;
import com.obdatix.customer.task.entity.PhotoBean;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.obdatix.customer.task.entity.ZfbRedBean;
import com.obdatix.customer.task.entity.ZfbRedImageBean;
import com.obdatix.customer.task.presenter.TaskPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.image.ImageBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝红包领取页面
 *
 */
@Route(path = "/task/ali_redpacket")
public class ZfbRedActivity extends AbsBackActivity<TaskFinishContract.Presenter> implements TaskFinishContract.View2 {

    private static final String TAG = "ZfbRedActivity";

    private NoScrollListView stepListView;

    private TextView redPacketButton;

    private ZfbRedBean redBean;

    private boolean taskFinished = false;

    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_ali_red_packet;
    }

    @Override
    protected void initView() {
        // Returning here skips all view setup and the presenter, so no request is made for a
        // logged-out user.
        if (LogoutChecker.isLogout(this)) {
            RouteBuilder.newInstance("/login/login").navigation(this);
            finish();
            return;
        }
        stepListView = this.findViewById(R.id.taskStepList);
        setTitle("支付宝领取红包");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        redPacketButton = findViewById(R.id.tvGetRedPacket);
        redPacketButton.setOnClickListener(new ZfbRedClickListener(this));

        new TaskPresenter(this, getIntent().getExtras());
        presenter.task();
    }


    final void onRedPacketClick(View view){
        // Before finishing, a click does nothing until onGetZfbRed has stored redBean; after
        // onTaskFinished it opens the bean mall instead.
        if (!taskFinished) {
            if (redBean != null) {
                openZfbRedBag(redBean);
            }
        } else {
            //跳转青豆商城
            RouteBuilder.newInstance("/bean/beanmall").navigation(this);
        }
    }

    /**
     * 打开支付宝红包领取页面
     */
    private void openZfbRedBag(ZfbRedBean zfbRedBean){

        // Without the app installed, or if launching it throws, the user is sent to the web page
        // at openZfbUrl instead.
        if(ApiSignUtil.checkAliPayInstalled(this)){

            //先把指令集复制到粘贴板 然后在打开支付宝
            TextViewUtils.copyToCutBoard(this, zfbRedBean.zfbRedBagWord);

            Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            try {
                // taskFinish is reached only when startActivity returned normally, so a failed
                // launch is never reported as done.
                startActivity(intent);
                //打开支付宝以后上报任务完成
                presenter.taskFinish();
            } catch (Exception e) {
                LogUtil.e(TAG, "Start alipay error");
                RouteRegistry.WebRoutes.routeToBaseWebActivity(this, zfbRedBean.openZfbUrl);
            }
        }else {
            RouteRegistry.WebRoutes.routeToBaseWebActivity(this, zfbRedBean.openZfbUrl);
        }
    }

    @Override
    public void onGetZfbRed(ZfbRedBean zfbRedBean) {
        Log.i("", "");
        // Kept for onRedPacketClick, which does nothing while this is still null.
        redBean = zfbRedBean;
        List<TaskStepBean> zfbRedSteps = new ArrayList<>();
        // With no guide list no adapter is set on the step list; redBean is still stored above.
        if (zfbRedBean.zfbGuideList != null) {
            for (ZfbRedImageBean imageBean : zfbRedBean.zfbGuideList) {
                // Each guide entry becomes one step; every URL in its imgList fills bigImage,
                // imageMax and imageMin of one PhotoBean, so all three sizes point to the same
                // image.
                TaskStepBean stepBeanItem = new TaskStepBean();
                List<PhotoBean> photoBeans = new ArrayList<>();
                for (String url : imageBean.imgList) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.bigImage = url;
                    photoBean.imageMax = url;
                    photoBean.imageMin = url;
                    photoBeans.add(photoBean);
                }
                stepBeanItem.imgList = photoBeans;
                stepBeanItem.title = imageBean.title;
                zfbRedSteps.add(stepBeanItem);
            }
            TaskStepAdapter2 stepAdapter = new TaskStepAdapter2(this, zfbRedSteps,
                    new TaskStepListener() {
                        @Override
                        public void showTaskImageCallback(int pos, String url) {
                            // The tapped image opens alone in ImageBrowser at index 0 with saving
                            // hidden.
                            List<String> imgList = new ArrayList<>();
                            imgList.add(url);
                            ImageBrowser.with(ZfbRedActivity.this)
                                    .images((ArrayList) imgList)
                                    .index(0)
                                    .isShowSave(false)
                                    .show();
                        }

                        @Override
                        public void onLongClickCopyStepTitle(View view, String title) {

                        }
                    });
            stepListView.setAdapter(stepAdapter);
        }
    }

    @Override
    public void onTaskFinished() {
        // taskFinished flips at once while the label changes 1000 ms later, so a click within that
        // second already opens the bean mall.
        handler.postDelayed(() -> redPacketButton.setText("领取青豆"), 1000);
        taskFinished = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // postDelayed queues its Runnable as a message with what 0, so this also drops a label
            // change still pending at destroy.
            handler.removeMessages(0);
        }
    }
}
