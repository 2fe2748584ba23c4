/*
 * Drives the sign-in reward strip and its action button. The constructor fills a horizontal list
 * with five dated placeholder cards and starts a pulse on the button, and each response passed to
 * updateAward rebuilds the list and sets up the button again. List and button taps call into the
 * presenter and log click events, and exposure events are logged when the button state is set.
 * onPause and onResume pause and resume the pulse.
 */
package com.galrarel.customer.signin.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.contract.SignInContract;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.SignListTodayBean;
import com.galrarel.signin.R;
import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今日红包视图
 * 管理签到接口返回逻辑
 * 管理我的奖励
 */
public class SignRewardView {

    private RecyclerView rewardRecycler;

    private RewardAdapter rewardAdapter;

    private TextView buttonText;

    /**
     * 列表展示数据源
     */
    private List<SignListTodayBean> dataList = new ArrayList<>();
    /**
     * 后续日期的占位数据
     */
    private List<SignListTodayBean> todayList = new ArrayList<>();

    /**
     * Receives the sign-in and red bag requests from both list taps and button taps.
     */
    private SignInContract.SignInPresenter callback;

    /**
     * Both ids stay 0 only until the constructor picks the full or normal id from switches 8 and
     * 7.
     */
    private long signAdId = 0;
    private long redBagAdId = 0;

    private ValueAnimator pulseAnimator;

    /**
     * Formats placeholder titles as a two-digit month and a two-digit day joined by a dash.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    public SignRewardView(Context context, final View contentView, final SignInContract.SignInPresenter callback) {

        this.callback = callback;

        // The ad ids are resolved before the adapter is built because RewardAdapter keeps signAdId
        // for its exposure events.
        signAdId = SwitchCheck.isFullAd(context, 8) ? SignInInitializer.fullSignInId : SignInInitializer.adSignInId;
        redBagAdId = SwitchCheck.isFullAd(context, 7) ? SignInInitializer.fullBagId : SignInInitializer.adBagId;

        buttonText = contentView.findViewById(R.id.bt_tv);
        rewardAdapter = new RewardAdapter(signAdId);
        rewardRecycler = contentView.findViewById(R.id.reward_recycler);
        rewardRecycler.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rewardRecycler.setAdapter(rewardAdapter);
        rewardRecycler.setNestedScrollingEnabled(false);
        // Only an unsigned today card (type 0, sign status 0) reacts to taps; switch 8 is read
        // again at tap time and is not taken from signAdId.
        rewardAdapter.setOnItemClick(new BaseListAdapter.OnItemClickListener<SignListTodayBean>() {
            @Override
            public void onClick(SignListTodayBean signListTodayBean, int position) {
                if (signListTodayBean != null && signListTodayBean.getType() == 0
                        && signListTodayBean.getSignStatus() == 0) {
                    callback.toSignIn(SwitchCheck.isFullAd(contentView.getContext(), 8));
                    trackEntity = new TrackPositionIdEntity(1480L, 1003L);
                    EventStatistics.statisticADEventActionC(trackEntity, position + 1, signAdId);
                }
            }
        });

        Calendar c = Calendar.getInstance();

        // Starting two days ahead and adding one day before each format gives titles for today + 3
        // through today + 7, which follow the tomorrow and day-after cards appended later.
        c.add(Calendar.DAY_OF_MONTH, 2);
        for (int i = 0; i < 5; i++) {
            SignListTodayBean data = new SignListTodayBean();
            data.setType(4);
            c.add(Calendar.DAY_OF_MONTH, 1);
            data.setTitle(dateFormat.format(c.getTime()));
            todayList.add(data);
        }

        // Until a response arrives, the strip shows only these five placeholders.
        dataList.clear();
        dataList.addAll(todayList);
        rewardAdapter.updateDataSet(dataList);


        // Each cycle shrinks the button to 90% and back over 2000 ms, and 100000 restarts keep it
        // running for about 55 hours unless it is cancelled.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(buttonText,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f));
        pulseAnimator.setDuration(2000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setRepeatCount(100000);
        pulseAnimator.start();

    }


    /**
     * Pausing keeps the current scale. Once bindSignState has cancelled the animator, resume
     * leaves it stopped.
     */
    public void onPause(){
        if(pulseAnimator != null){
            pulseAnimator.pause();
        }
    }

    public void onResume(){
        if(pulseAnimator != null){
            pulseAnimator.resume();
        }
    }

    /**
     * Responses without a today list are ignored, so the list and button keep their previous
     * state.
     */
    public void updateAward(RedBagSignResp redBagSignResp) {
        if (redBagSignResp != null && redBagSignResp.getSignListToday() != null) {
            bindSignState(redBagSignResp);
        }
    }

    /**
     * One static field is shared by every instance and replaced before each button or item event,
     * so it holds the ids of the event being logged.
     */
    private static TrackPositionIdEntity trackEntity;
    /**
     * 绑定签到数据
     *
     * @param redBagSignResp 红包数据实体
     */
    private void bindSignState(final RedBagSignResp redBagSignResp) {
        if (redBagSignResp != null) {
            /*显示红包信息*/
            if (redBagSignResp.getSignListToday() != null) {
                // After an update the list holds today's items, then tomorrow and the day after,
                // then the five placeholders; with two today items that is 2 + 2 + 5 = 9 cards.
                // Without signNext, only today's items show.
                dataList.clear();
                dataList.addAll(redBagSignResp.getSignListToday());

                /*红包signNext不为空显示明天和后天的红包*/
                if (redBagSignResp.getSignNext() != null) {
                    appendNextDays(redBagSignResp);
                }
                rewardAdapter.updateDataSet(dataList);
            }

            /*任务为空不展示签到入口*/
            if (redBagSignResp.getTask() != null) {
                // A missing task leaves the button untouched. After signing, a finished task
                // (finish count equal to total, such as 3/3) stops the pulse and only shows a
                // toast. An unfinished one, such as 1/3, opens the next bag through the presenter.
                // Both cases log exposure at slot 2.
                if (redBagSignResp.isSignComplete()
                        || redBagSignResp.getSignListToday() == null) {//签到成功时文案
                    if (redBagSignResp.getTask().getFinishCount() == redBagSignResp.getTask().getCount()) {
                        if(pulseAnimator != null){
                            pulseAnimator.cancel();
                        }
                        buttonText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.showShortStr("福袋已拆完，请明日再来");
                            }
                        });
                        buttonText.setText("福袋已拆完，明日领红包(" + redBagSignResp.getTask().getFinishCount() + "/" + redBagSignResp.getTask().getCount() + ")");
                    } else {
                        buttonText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.getRedBag(SwitchCheck.isFullAd(v.getContext(), 7), false, redBagSignResp);
                                trackEntity = new TrackPositionIdEntity(1480L, 1004L);
                                EventStatistics.statisticADEventActionC(trackEntity, 2, redBagAdId);
                            }
                        });
                        buttonText.setText("拆福袋，提升明日奖励(" + redBagSignResp.getTask().getFinishCount() + "/" + redBagSignResp.getTask().getCount() + ")");
                    }
                    trackEntity = new TrackPositionIdEntity(1480L, 1004L);
                    EventStatistics.statisticADEventActionP(trackEntity, 2, redBagAdId);
                } else {
                    // Before signing, the button starts sign-in and logs at slot 1 with the sign
                    // ad id, not the bag ad id.
                    buttonText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.toSignIn(SwitchCheck.isFullAd(v.getContext(), 8));
                            trackEntity = new TrackPositionIdEntity(1480L, 1004L);
                            EventStatistics.statisticADEventActionC(trackEntity, 1, signAdId);
                        }
                    });

                    buttonText.setText("领取今日红包");
                    trackEntity = new TrackPositionIdEntity(1480L, 1004L);
                    EventStatistics.statisticADEventActionP(trackEntity, 1, signAdId);
                }
            }
        }
    }

    /**
     * 展示明日和后日的红包
     *
     * @param redBagSignResp 红包实体
     */
    private void appendNextDays(RedBagSignResp redBagSignResp) {
        // Tomorrow's card copies amounts and status from signNext, so a positive bag amount shows
        // its bonus badge; its type is 1 after signing and 2 before.
        SignListTodayBean tomorrow = new SignListTodayBean();
        tomorrow.setSignAmount(redBagSignResp.getSignNext().getSignAmount());
        tomorrow.setSignStatus(redBagSignResp.getSignNext().getSignStatus());
        tomorrow.setBagAmount(redBagSignResp.getSignNext().getBagAmount());
        tomorrow.setType(redBagSignResp.isSignComplete() ? 1 : 2);
        dataList.add(tomorrow);

        SignListTodayBean rTomorrow = new SignListTodayBean();
        // The day-after card sets only its type, which gives it the fixed day-after title and
        // image.
        rTomorrow.setType(3);
        dataList.add(rTomorrow);

        // The placeholder beans built in the constructor are appended after the two upcoming
        // cards.
        dataList.addAll(todayList);

    }

}
