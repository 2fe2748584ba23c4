/*
 * Shows a single quick-earn card (view type 35) whose texts and button depend on the
 * IncentiveNumberResp passed to the constructor or to updateIncentiveNumber. Tapping the card
 * sends a logged-out user to login and shows a toast once today's limit is reached. Otherwise it
 * requests an incentive task, keeps the response in taskResp and, for a type-2 task with a video,
 * loads and shows a reward video ad. Closing that ad runs queryInteractiveDoublePopup, which asks
 * the server for double-reward data and shows a TaskRewardPopup when data comes back. That static
 * method can also be called on its own with any TaskIncentiveResp.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.DoubleRewardEntity;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.customer.jobs.job.entity.TaskIncentiveResp;
import com.obdatix.customer.jobs.job.popupwindow.TaskRewardPopup;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.util.TTAdUtil;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickEarnAdapter extends DelegateAdapter.Adapter<QuickEarnAdapter.QuickEarnViewHolder> {
    /**
     * Position ids shared by the card's exposure and click events.
     */
    private static final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1001L, 1007L);

    /**
     * Last incentive task returned by the server. It is null until a request succeeds and is
     * replaced by each later response.
     */
    private TaskIncentiveResp taskResp;
    private IncentiveNumberResp incentiveNumber;

    public QuickEarnAdapter(List<JumpEntity> resources, IncentiveNumberResp incentiveNumber) {
        this.incentiveNumber = incentiveNumber;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public QuickEarnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_at_home_quick_earn, parent, false);
        return new QuickEarnViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    public TaskIncentiveResp getTaskResp() {
        return taskResp;
    }

    @Override
    public void onBindViewHolder(@NonNull QuickEarnViewHolder holder, int position) {
        // With no counts or a zero daily total, the holder is left unbound: no click listener is
        // set and the texts stay as inflated.
        if (incentiveNumber != null && incentiveNumber.getVedioNum() != 0) {
            holder.bindQuickEarn(incentiveNumber);
        }
    }

    @Override
    public void onViewAttachedToWindow(QuickEarnViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // An exposure event is sent on every attach, with position 1 and an empty JumpEntity.
        EventStatistics.statisticNewEventActionP(trackPosition, 1L, new JumpEntity());
    }

    @Override
    public int getItemViewType(int position) {
        return 35;
    }

    public void updateIncentiveNumber(IncentiveNumberResp incentiveNumber) {
        this.incentiveNumber = incentiveNumber;
        // Rebinds the single card so that the count text, the button and limitReached follow the
        // new numbers.
        notifyDataSetChanged();
    }

    public static void queryInteractiveDoublePopup(final TaskIncentiveResp taskResp, final Context context) {
        // Only task types 1 and 2 with a positive businessId are queried. businessType is "4" for
        // type 1 and "5" for type 2, so a type-2 task with id 77 sends businessId "77" and
        // businessType "5".
        if (taskResp != null && ((taskResp.getType() == 1 || taskResp.getType() == 2) && taskResp.getBusinessId() > 0)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("businessId", taskResp.getBusinessId() + "");
            paramMap.put("businessType", 1 == taskResp.getType() ? "4" : "5");
            ServiceFactory.create(JobApiService.class).queryDoubleRewardInfo(paramMap)
                    .compose(new DefaultTransformer<>(context))
                    .subscribe(new BaseObserver<BaseResponse<DoubleRewardEntity>>(context) {
                        @Override
                        public void onNext(BaseResponse<DoubleRewardEntity> data) {
                            // A response without data shows nothing.
                            if (null != data.getData()) {
                                showDoubleRewardPopup(data.getData(), context);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private static void showDoubleRewardPopup(DoubleRewardEntity data, Context context) {
        // The popup needs an Activity; if none can be found from the context, nothing is shown.
        // The popup is anchored to that activity's content view.
        Activity activity = ActivityHelper.findActivity(context);
        if (activity != null) {
            TaskRewardPopup rewardPopup = new TaskRewardPopup(activity, activity.findViewById(R.id.content));
            rewardPopup.bindView(data);
            rewardPopup.show();
        }
    }


    class QuickEarnViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout frameLayout;
        private TTAdUtil adUtil;
        private TextView countText;
        private TextView buttonText;
        /**
         * Set in bindQuickEarn and read when the card is clicked, so a rebind changes what the
         * existing listener does.
         */
        private boolean limitReached;

        private QuickEarnViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.quickEarnVideoCount);
            frameLayout = itemView.findViewById(R.id.quickEarnVideoFrame);
            buttonText = itemView.findViewById(R.id.quickEarnVideoButton);
        }

        private void bindQuickEarn(IncentiveNumberResp incentiveNumber) {
            final Context context = itemView.getContext();
            // The listener is set again on each bind, and the login check runs at click time
            // rather than at bind time.
            frameLayout.setOnClickListener(v -> {
                ViewEventTracker.onClick(v);
                EventStatistics.statisticNewEventActionC(trackPosition, 1L, new JumpEntity());
                if (LogoutChecker.isLogout(context)) {
                    RouteBuilder.newInstance("/login/login").navigation(context);
                } else {
                    if (limitReached) {
                        ToastUtils.showCustomizeToast(context, "明日再来领现金吧");
                    } else {
                        requestIncentiveTask();
                    }
                }
            });
            // Example: a total of 5 with 5 finished gives the used-up text, the come-tomorrow
            // button and limitReached. A total of 5 with 2 finished gives "今日次数2/5" and the claim
            // button. Each branch tints the button background differently.
            if (incentiveNumber.getVedioNum() != 0 && incentiveNumber.getVedioNumFinish() >= incentiveNumber.getVedioNum()) {
                countText.setText("今日次数已用完");
                frameLayout.setClickable(true);
                buttonText.setText("明日再来");
                DrawableCompat.setTint(buttonText.getBackground(), 0xFFCCCCCC);
                limitReached = true;
            } else if (incentiveNumber.getVedioNum() == 0) {
                countText.setText("活动暂停中");
                countText.setClickable(false);
            } else {
                countText.setText("今日次数" + incentiveNumber.getVedioNumFinish() + "/" + incentiveNumber.getVedioNum());
                limitReached = false;
                frameLayout.setClickable(true);
                buttonText.setText("点击领钱");
                DrawableCompat.setTint(buttonText.getBackground(), 0xFFFF8000);
            }
        }

        private void requestIncentiveTask() {
            Map<String, String> paramMap = new HashMap<>();
            // This request always sends businessType "5".
            paramMap.put("businessType", "5");
            ServiceFactory.create(JobApiService.class).getIncentiveTask(paramMap)
                    .compose(new DefaultTransformer<>(itemView.getContext()))
                    .subscribe(new BaseObserver<BaseResponse<TaskIncentiveResp>>(itemView.getContext()) {
                        @Override
                        public void onNext(BaseResponse<TaskIncentiveResp> data) {
                            if (null != data.getData()) {
                                // Stored on the adapter before the ad loads, because the close
                                // callback reads the adapter's field rather than this local
                                // response.
                                taskResp = data.getData();
                                loadRewardAd(taskResp);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        private void loadRewardAd(TaskIncentiveResp taskResp) {
            final Context context = itemView.getContext();
            // Only type-2 tasks with a video load an ad; other tasks are stored, but nothing
            // further happens.
            if (taskResp.getType() == 2 && taskResp.getVideo() != null) {
                if (adUtil == null) {
                    // Created once per holder with the application context and reused on later
                    // clicks.
                    adUtil = new TTAdUtil(context.getApplicationContext());
                }
                adUtil.loadAd(1, taskResp.getVideo(), new TTAdUtil.RewardVideoAdCallback() {
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // The ad is shown as soon as it loads, in the activity found from the
                        // item's context.
                        adUtil.showAd(ActivityHelper.findActivity(context));
                    }

                    @Override
                    public void onRewardVideoAdClosed() {
                        queryInteractiveDoublePopup(QuickEarnAdapter.this.taskResp, ActivityHelper.findActivity(context));
                    }
                });
            }
        }

    }


}
