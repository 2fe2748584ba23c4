/*
 * Shows the confirmation screen after a task answer is submitted: it reads a price string from the
 * launching intent, renders a thank-you line with the price highlighted, then requests a promotion
 * through TaskApplyApi and shows it as a clickable image. A successful promotion response replaces
 * jumpEntity, which click and page-view tracking both pass to EventStatistics together with the
 * fixed trackBean. A page view is reported when the promotion arrives and again on every resume.
 */
package com.obdatix.customer.task.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.BaseBackActivity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.HashMap;

@Route(path = "/smallTask/private_task_success")
public class TaskAnswerSuccessActivity extends BaseBackActivity {

    private TextView contentView;
    private ImageView advanceImage;
    /**
     * Defaults to empty; getStringExtra can still set it to null, which TextUtils.isEmpty below
     * treats the same as empty.
     */
    private String price = "";
    private TaskApplyApi taskApi;
    /**
     * Fixed position ids shared by the click and page-view events of this screen.
     */
    private TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1154L, 1001L);
    /**
     * Starts as an empty entity, so tracking calls have a non-null payload before the promotion
     * loads.
     */
    private JumpEntity jumpEntity = new JumpEntity();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_success;
    }

    @Override
    protected void initView() {

        if (getIntent() != null) {
            price = getIntent().getStringExtra("KEY_PRICE_TAH");
        }

        taskApi = ServiceFactory.create(TaskApplyApi.class);

        setTitle("提交成功");

        contentView = findViewById(R.id.content);
        advanceImage = findViewById(R.id.advance);


        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("感谢参与，");
        if (!TextUtils.isEmpty(price)) {

            SpannableString spannableString = new SpannableString(price + " " + "已发放！");

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8000"));

            // Only the price characters are coloured, e.g. price "5元" spans indices 0 to 2 and the
            // trailing " 已发放！" keeps the default colour.
            spannableString.setSpan(foregroundColorSpan, 0, price.length() ,SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(spannableString);
        } else {
            // Without a price the text reads "感谢参与， 已发放！".
            ssb.append(" 已发放！");
        }
        contentView.setText(ssb);

        loadPromotion();
    }

    private void loadPromotion() {
        taskApi
                .getPromotion(new HashMap<>())
                .compose(new DefaultTransformer<>(this))
                .compose(this.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<JumpEntity>>(this) {
                    @Override
                    public void onNext(BaseResponse<JumpEntity> response) {
                        // A failed response or missing data leaves the image without a click
                        // handler and skips the page-view report.
                        if (response.getSuccess() && response.getData() != null) {
                            jumpEntity = response.getData();
                            ImageLoaderHolder.getLoader().displayImage(advanceImage, response.getData().image);
                            advanceImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewEventTracker.onClick(v);
                                    JumpUtil.jump(v.getContext(), (BaseJumpEntity) response.getData());
                                    trackClick();
                                }
                            });
                            trackPageView();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // jumpEntity starts non-null and is only replaced with non-null data, so this passes on
        // every resume, including before the promotion has loaded.
        if (jumpEntity != null) {
            trackPageView();
        }
    }

    private void trackClick() {
        EventStatistics.statisticNewEventActionC(trackBean, 1L, jumpEntity);
    }

    private void trackPageView() {
        EventStatistics.statisticNewEventActionP(trackBean, 1L, jumpEntity);
    }
}
