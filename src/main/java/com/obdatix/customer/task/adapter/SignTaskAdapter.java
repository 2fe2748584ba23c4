/*
 * A list adapter for applied tasks that shows each task's logo, name, reward, status and action
 * button, plus a live countdown line. A `java.util.Timer` ticks every 1000 ms and posts each tick
 * to a `Handler`, so the shared maps are only read and written on the handler's thread.
 * `remainTimes` maps `taskApplyId` to seconds left, and `callbacks` maps each row's deadline view
 * (by hash) to the callback that redraws it. Each tick decrements every entry, then asks each
 * registered callback to redraw or finish. `getView` calls `bindStatus` and `bindCountDown` for
 * each row. `cancelAllCountDownTimer` stops the ticking for good.
 */
package com.obdatix.customer.task.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.contract.SignTaskListContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.util.ThirdTaskBeanUtil;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignTaskAdapter extends BaseSignTaskAdapter {
    /**
     * Supplies the activity used for inflating, resources and navigation, and is asked to reload
     * the list when a countdown ends and `reloadOnFinish` is false.
     */
    private SignTaskListContract.View2 presenter;
    /**
     * Filled from `R.string.app_name` each time a visible countdown is bound, and used at the
     * start of the feedback-promise texts.
     */
    private String appName = "";
    private List<TaskBean> taskList;
    /**
     * The no-argument `Handler` binds to the looper of the thread that runs the constructor, so
     * the adapter must be created on a looper thread such as the main thread.
     */
    private android.os.Handler handler;
    private Timer timer;

    /**
     * Keyed by `holder.deadline.hashCode()`, so each row view has at most one live callback and
     * rebinding a row replaces it.
     */
    private SparseArray<SignCountDownCallback> callbacks;
    /**
     * Seconds left per `taskApplyId`. Only positive starting values are stored. An entry is
     * removed only when a registered callback sees it reach zero, so entries with no callback keep
     * falling below zero.
     */
    private LongSparseArray<Long> remainTimes;
    /**
     * Used only as the loop variable inside the tick runnable.
     */
    private SignCountDownCallback currentCallback;
    /**
     * When true, an expired task is marked as status 10 and redrawn in place instead of asking the
     * presenter to refresh. It also makes status 30 rows show a status label instead of the submit
     * button.
     */
    private boolean reloadOnFinish;

    interface SignCountDownCallback {
        void callBack(long remainTime);

        void onFinish();

        long getTaskApplyId();
    }

    public SignTaskAdapter(SignTaskListContract.View2 presenter, List<TaskBean> taskList, boolean reloadOnFinish) {
        this.presenter = presenter;
        this.handler = new Handler();
        this.callbacks = new SparseArray<>();
        this.remainTimes = new LongSparseArray<>();
        this.timer = new Timer();
        this.reloadOnFinish = reloadOnFinish;
        // Runs before the timer starts, so the first tick, fired with zero delay, already
        // decrements the initial countdowns.
        updateList(taskList);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own background thread. Posting hands the whole tick to the
                // handler's thread, where the views and the unsynchronized sparse arrays are used.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Decrements every entry before any callback runs, so all rows show the
                        // same tick. For example, 3 seconds becomes 2, 1, then 0, and at 0
                        // `onFinish` fires.
                        for (int i = 0; i < remainTimes.size(); i++) {
                            long taskApplyId = remainTimes.keyAt(i);
                            remainTimes.put(taskApplyId, remainTimes.valueAt(i) - 1);
                        }
                        for (int i = 0; i < callbacks.size(); i++) {
                            currentCallback = callbacks.valueAt(i);
                            // Callbacks whose task has no entry are skipped. This covers tasks
                            // already finished and removed, and tasks that never had a positive
                            // countdown.
                            if (remainTimes.get(currentCallback.getTaskApplyId()) != null) {
                                if (remainTimes.get(currentCallback.getTaskApplyId()) <= 0) {
                                    // `onFinish` runs before the entry is removed, so a rebind
                                    // inside it still sees a value of zero or less and treats the
                                    // row as expired.
                                    currentCallback.onFinish();
                                    remainTimes.remove(currentCallback.getTaskApplyId());
                                } else {
                                    currentCallback.callBack(remainTimes.get(currentCallback.getTaskApplyId()));
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * A null list becomes an empty list with no countdowns. Otherwise the caller's list object
     * itself is kept, so later `addSignTaskList` calls append to it.
     */
    protected void updateList(List<TaskBean> taskList) {
        if (taskList == null) {
            this.taskList = new ArrayList<>();
        } else {
            this.taskList = taskList;
            initCountDowns(taskList);
        }
    }

    @Override
    public void setSignTaskList(List<TaskBean> taskList) {
        updateList(taskList);
        // `put` overwrites, so this writes the same starting values `updateList` just stored. It
        // resets existing tasks to the server's countdowns without clearing entries for tasks that
        // are gone.
        initCountDowns(taskList);
        notifyDataSetChanged();
    }

    @Override
    public void addSignTaskList(List<TaskBean> taskList) {
        // Appends to the current list object rather than replacing it. New countdowns are stored
        // the same way as on a full set.
        this.taskList.addAll(taskList);
        initCountDowns(taskList);
        notifyDataSetChanged();
    }

    /**
     * Stores only positive countdowns, keyed by `taskApplyId`. A task arriving again overwrites
     * its remaining time with the new value.
     */
    private void initCountDowns(List<TaskBean> taskList) {
        if (taskList != null) {
            for (TaskBean taskBean : taskList) {
                if (getCountdown(taskBean) > 0) {
                    remainTimes.put(taskBean.taskApplyId, getCountdown(taskBean));
                }
            }
        }
    }

    @Override
    public int getCount() {
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList == null ? null : taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignTaskItemHolder holder;
        if (convertView == null) {
            holder = new SignTaskItemHolder();
            convertView = LayoutInflater.from(presenter.getViewActivity()).inflate(R.layout.item_sign_task, null);
            holder.logo = convertView.findViewById(R.id.task_logo);
            holder.name = convertView.findViewById(R.id.task_name);
            holder.status = convertView.findViewById(R.id.task_status);
            holder.price = convertView.findViewById(R.id.task_price);
            holder.line = convertView.findViewById(R.id.v_line);
            holder.remarkLayout = convertView.findViewById(R.id.task_sign_item_remark_ll);
            holder.deadline = convertView.findViewById(R.id.task_deadline);
            holder.actionButton = convertView.findViewById(R.id.tv_action_btn);
            convertView.setTag(holder);
        } else {
            holder = (SignTaskItemHolder) convertView.getTag();
            // A recycled row drops its previous task's countdown; bindCountDown registers the new one.
            callbacks.remove(holder.deadline.hashCode());
        }

        // Views are recycled by `convertView` and `SignTaskItemHolder`, and rows are inflated with
        // no parent, so layout params from the root are not applied.
        final TaskBean taskBean = taskList.get(position);
        ThirdTaskBeanUtil.resetThirdTaskBean(taskBean);
        if (taskBean != null) {
            if (!TextUtils.isEmpty(taskBean.logoUrl)) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.logo, taskBean.logoUrl);
            } else {
                holder.logo.setImageDrawable(null);
            }
            holder.name.setText(taskBean.taskName);

            // `payType` 1 shows `score` with the 青豆 unit in the accent colour. Any other value
            // shows `price` with the 元 unit in orange.
            if (taskBean.payType == 1) {
                holder.price.setText(StringUtils.getNoNullString(taskBean.score) + "青豆");
                holder.price.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.colorAccent));
            } else {
                holder.price.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.c_ff8000));
                holder.price.setText(StringUtils.getNoNullString(taskBean.price) + "元");
            }

            bindStatus(taskBean, holder);
            bindCountDown(taskBean, holder);
            // Passes a 1-based index, so the first row is reported as 1.
            onItemShow(position + 1, taskBean.taskBaseId);
        }
        return convertView;
    }

    /**
     * 获取报名任务倒计时数
     */
    private long getCountdown(TaskBean taskBean) {
        // Picks the first positive countdown in the order audit, submit, appeal, or returns -1 if
        // none is positive. For example, audit 0, submit 120 and appeal 300 gives 120.
        long remindTime = -1;
        if (taskBean.auditCountdown > 0) {
            remindTime = taskBean.auditCountdown;
        } else if (taskBean.submitCountdown > 0) {
            remindTime = taskBean.submitCountdown;
        } else if (taskBean.appealCountdown > 0) {
            remindTime = taskBean.appealCountdown;
        }
        return remindTime;
    }

    /**
     * 绑定报名任务倒计时
     */
    private void bindCountDown(final TaskBean taskBean, final SignTaskItemHolder holder) {
        if (taskBean == null || holder == null) {
            return;
        }

        // Status 100 never shows a countdown. Rows with no entry, or with an entry already at zero
        // or below, hide the remark and its divider and register no callback.
        if (taskBean.status == 100 ||
                remainTimes.get(taskBean.taskApplyId) == null ||
                remainTimes.get(taskBean.taskApplyId) <= 0) {
            holder.remarkLayout.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            if (this.presenter.getViewActivity() != null) {
                appName = this.presenter.getViewActivity().getString(R.string.app_name);
            }

            // The callback captures this row's task and holder. A recycled row drops it in
            // `getView` before binding another task.
            SignCountDownCallback callback = new SignCountDownCallback() {
                @Override
                public void callBack(long aLong) {
                    // The stored value is in seconds, and it is multiplied by 1000 for
                    // `TimeUtils.convertSecond`.
                    String timeRemind = TimeUtils.convertSecond(aLong * 1000);
                    // The generic text is used for any status not matched below. Status 30 asks
                    // the user to finish before the task is taken back, 50 promises review
                    // feedback, and 20 asks for a resubmission (appeal status 0) or a support
                    // contact (appeal status 3).
                    String countDownText = appName + "会在" + timeRemind + "内反馈处理结果";
                    if (taskBean.status == 30) {
                        countDownText = "请在" + timeRemind + "内完成，未完成将被收回";
                    } else if (taskBean.status == 50) {
                        countDownText = appName + "会在" + timeRemind + "内反馈审核结果";
                    } else if (taskBean.status == 20 && taskBean.appealStatus == 0) {
                        countDownText = "请在" + timeRemind + "内重新提交任务";
                    } else if ((20 == taskBean.status) && (3 == taskBean.appealStatus)) {
                        countDownText = "请在" + timeRemind + "内联系客服";
                    }

                    SpannableString spannableString = new SpannableString(countDownText);
                    // Span bounds cover the remaining time wherever it sits in the template.
                    int timeStart = countDownText.indexOf(timeRemind);
                    spannableString.setSpan(new ForegroundColorSpan(presenter.getViewActivity().getResources().getColor(R.color.task_orange)), timeStart, timeStart + timeRemind.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    holder.deadline.setText(spannableString);
                }

                @Override
                public void onFinish() {
                    if (reloadOnFinish) {
                        // Status 10 makes `bindCountDown` hide the countdown, since the entry is
                        // at zero or below. `bindStatus` then shows the expired label. The old
                        // callback stays registered, but it is skipped once the tick removes the
                        // entry.
                        taskBean.status = 10;
                        bindCountDown(taskBean, holder);
                        bindStatus(taskBean, holder);
                    } else {
                        // Hands the reload to the presenter. The row keeps its last text until the
                        // list is set again.
                        presenter.refresh();
                    }
                }

                @Override
                public long getTaskApplyId() {
                    return taskBean.taskApplyId;
                }
            };

            // Draws the text right away so a newly bound row does not stay blank until the next
            // tick.
            if (remainTimes.get(taskBean.taskApplyId) != null) {
                callback.callBack(remainTimes.get(taskBean.taskApplyId));
            }

            // Registering under the deadline view's hash replaces any callback this view had.
            callbacks.put(holder.deadline.hashCode(), callback);
        }
    }

    /**
     * 方法描述：取消倒计时
     */
    @Override
    public void cancelAllCountDownTimer() {
        // `Timer.cancel` cannot be undone and the timer is never recreated, so countdowns stay
        // frozen for the rest of this adapter's life. Removing queued messages drops a tick that
        // was already posted.
        if (null != timer) {
            timer.cancel();
            callbacks.clear();
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 方法描述：绑定报名任务状态
     */
    private void bindStatus(final TaskBean taskBean, SignTaskItemHolder holder) {
        if (taskBean == null) {
            // A null task only shows a short toast. The row's button and label keep whatever the
            // recycled view last showed.
            ToastUtils.showShortStr("数据异常");
            return;
        } else {
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    // Clicks do nothing when `taskApplyId` is 0. Status 30 opens the task detail
                    // route, and every other status opens the sign detail route.
                    if (taskBean.taskApplyId != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("taskApplyId", taskBean.taskApplyId);
                        bundle.putLong("taskBaseId", taskBean.taskBaseId);
                        if (taskBean.status == 30) {
                            RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation(presenter.getViewActivity());
                        } else {
                            RouteBuilder.newInstance("/smallTask/signDetail").withBundle(bundle).navigation(presenter.getViewActivity());
                        }
                    }
                }
            });

            // Statuses other than 10, 100, 30, 50 and 20 end with an empty label and leave the
            // button and label visibility as the row last had them.
            String status = "";
            switch (taskBean.status) {
                case 10:
                    status = "已失效";
                    showExpired(holder);
                    break;
                case 100:
                    status = "薪资到账";
                    holder.actionButton.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.c_9c9c9c));
                    break;
                case 30:
                    status = "待完成";
                    holder.status.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.task_orange));
                    if (reloadOnFinish) {
                        holder.actionButton.setVisibility(View.GONE);
                        holder.status.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setText("立即提交");
                        holder.actionButton.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.white));
                        holder.actionButton.setBackgroundResource(R.drawable.shape_green_rect_4);
                        holder.status.setVisibility(View.GONE);
                    }
                    // An entry at zero or below exists only during the tick that finishes it, so a
                    // pending task redrawn then shows as expired.
                    if (remainTimes.get(taskBean.taskApplyId) != null && remainTimes.get(taskBean.taskApplyId) <= 0) {
                        status = "已失效";
                        showExpired(holder);
                    }
                    break;
                case 50:
                    status = "待审核";
                    holder.status.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.green_v44));
                    holder.actionButton.setVisibility(View.GONE);
                    // Pending review shows neither the label nor the button, leaving the countdown
                    // text as the only state shown.
                    holder.status.setVisibility(View.GONE);
                    break;
                case 20:
                    // Appeal statuses 0 and 3 show the same appeal button. Status 1 shows an
                    // in-appeal label and status 2 an expired label, and any other appeal status
                    // leaves the label empty.
                    if (taskBean.appealStatus == 0) {
                        holder.status.setVisibility(View.GONE);
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setText("可申诉");
                        holder.actionButton.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.task_orange));
                        holder.actionButton.setBackgroundResource(R.drawable.round_orange_border_trans_solid);
                    } else if (3 == taskBean.appealStatus) {
                        holder.status.setVisibility(View.GONE);
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setText("可申诉");
                        holder.actionButton.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.task_orange));
                        holder.actionButton.setBackgroundResource(R.drawable.round_orange_border_trans_solid);
                    } else if (1 == taskBean.appealStatus) {   // 申诉中
                        holder.status.setVisibility(View.VISIBLE);
                        status = "申诉中";
                        holder.status.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.task_orange));
                        holder.actionButton.setVisibility(View.GONE);
                    } else if (2 == taskBean.appealStatus) {   // 已失效
                        holder.status.setVisibility(View.VISIBLE);
                        status = "已失效";
                        holder.status.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.c_9c9c9c));
                        holder.actionButton.setVisibility(View.GONE);
                    }
                    break;
            }
            holder.status.setText(status);
        }
    }

    /**
     * 方法描述：显示过期任务
     */
    private void showExpired(SignTaskItemHolder holder) {
        // Shared by status 10 and by pending tasks whose countdown has run out. It shows the grey
        // label and hides the action button.
        holder.status.setVisibility(View.VISIBLE);
        holder.status.setTextColor(presenter.getViewActivity().getResources().getColor(R.color.c_9c9c9c));
        holder.actionButton.setVisibility(View.GONE);
    }

    /**
     * Caches one row's child views so recycled rows skip `findViewById`. The `deadline` view's
     * hash is also the row's key in `callbacks`.
     */
    class SignTaskItemHolder {
        ImageView logo;
        TextView name;
        TextView status;
        TextView price;
        View line;
        TextView actionButton;
        LinearLayout remarkLayout;
        TextView deadline;
    }
}
