/*
 * Shows one header row followed by one row per task. Position 0 is the header, which carries the
 * title from setHeaderData and an optional tip from setShowText; every later position maps to
 * taskList index position - 1. Task rows with status 50 and a positive auditCountdown run their
 * own CountDownTimer, which rewrites the review text once a second. Each started timer is also
 * kept in countDownTimers so that destroyCountDown can cancel them all. When a
 * TrackPositionIdEntity is set, both kinds of row get a tracking tag and an entry in computerMap.
 */
package com.obdatix.customer.task.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CompleteTodayTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and only read here; getItemCount treats null as no rows at all.
     */
    private List<TaskBean> taskList;
    /**
     * Only the timer created most recently; the timer that belongs to a row is kept on that row's
     * TaskViewHolder.
     */
    private CountDownTimer countDownTimer;
    /**
     * Timers started and not yet dropped by a rebind or by destroyCountDown, including ones that
     * have already finished.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * getItemViewType returns headerViewType only for position 0 and itemViewType for all others.
     */
    private int headerViewType = 1;
    private int itemViewType = 2;
    private String headerTitle;
    private boolean showFlag = false;
    private String showText;
    private TrackPositionIdEntity trackPositionIdEntity;
    /**
     * Maps a tracking id string to its view and data; setComputerMap can swap in a map the caller
     * shares, so attachTrackInfo writes into that map.
     */
    private Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();

    public CompleteTodayTaskAdapter(List<TaskBean> taskList) {
        this.taskList = taskList;
    }

    public void setHeaderData(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    /**
     * 销毁倒计时
     */
    public void destroyCountDown() {
        // Null entries are skipped; clearing afterwards drops the references, and without this
        // call running timers keep updating their row text.
        for (int i = 0; i < countDownTimers.size(); i++) {
            if (countDownTimers.get(i) != null) {
                countDownTimers.get(i).cancel();
            }
        }
        countDownTimers.clear();
    }

    /**
     * 设置提示文案
     */
    public void setShowText(boolean showFlag,String text) {
        this.showFlag = showFlag;
        // When showFlag is false, the earlier showText is kept but never shown, because
        // onBindViewHolder hides the tip view.
        if (this.showFlag) {
            this.showText = text;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than the header code gets a task row.
        if (viewType == headerViewType) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete_today_task_header, parent, false);
            viewHolder = new HeaderViewHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete_today_task, parent, false);
            viewHolder = new TaskViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskViewHolder) {
            // Offset by one for the header, so adapter position 1 reads taskList index 0.
            TaskBean taskBean = taskList.get(position - 1);
            final TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            // A recycled holder may still own the timer of its previous task; cancel and untrack
            // it first so that two timers never write the same reviewDescText.
            if (taskViewHolder.countDownTimer != null) {
                taskViewHolder.countDownTimer.cancel();
                countDownTimers.remove(taskViewHolder.countDownTimer);
                taskViewHolder.countDownTimer = null;
            }
            if (taskBean != null) {
                // 设置埋点信息
                attachTrackInfo(taskViewHolder.itemView, position + 1);
                if (taskBean.status == 50) { // 审核中
                    taskViewHolder.reviewStatusLayout.setVisibility(View.VISIBLE);
                    taskViewHolder.taskStatusText.setText("待入账");
                    // auditCountdown is in seconds and is turned into milliseconds, e.g. 90 gives
                    // 90000 ms with one tick every 1000 ms; at 0 or below no timer starts and
                    // reviewDescText keeps its last text.
                    if (taskBean.auditCountdown > 0) {
                        countDownTimer = new CountDownTimer(taskBean.auditCountdown * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                // l is the time left in milliseconds, formatted by
                                // StringUtils2.formatTime.
                                taskViewHolder.reviewDescText.setText("审核中," + StringUtils2.formatTime(l) + "内反馈审核结果");
                            }

                            @Override
                            public void onFinish() {
                                // On finish the text stays at the value from the last tick; the
                                // timer stays in countDownTimers until a rebind or
                                // destroyCountDown removes it.
                                cancel();
                            }
                        };
                        // Kept in two places: the list lets destroyCountDown reach it, and the
                        // holder field lets the next bind of this row cancel it.
                        countDownTimers.add(countDownTimer);
                        taskViewHolder.countDownTimer = countDownTimer;
                        countDownTimer.start();
                    }
                } else if (taskBean.status == 100) {
                    taskViewHolder.reviewStatusLayout.setVisibility(View.GONE);
                    taskViewHolder.taskStatusText.setText("薪资到账");
                } else {
                    taskViewHolder.reviewStatusLayout.setVisibility(View.GONE);
                    taskViewHolder.taskStatusText.setText("");
                }
                taskViewHolder.taskNameText.setText(taskBean.taskName);
                // ticketWarn takes precedence, so the note about excluded raise money shows
                // whatever ticketMoney is.
                if (taskBean.ticketWarn) {
                    taskViewHolder.taskMoneyText.setText(String.format("%s元(未包含加薪金额)",taskBean.price));
                } else {
                    if (taskBean.ticketMoney > 0) {
                        // E.g. price 10 and ticketMoney 2 give "10元(含加薪2元)".
                        taskViewHolder.taskMoneyText.setText(String.format("%s元%s", taskBean.price, taskBean.ticketMoney > 0 ? "(含加薪" + taskBean.ticketMoney + "元)" : ""));
                    } else {
                        taskViewHolder.taskMoneyText.setText(taskBean.price + "元");
                    }
                }
                // Corner radius is 8dp converted to pixels for this view's context.
                ImageLoaderHolder.getLoader().displayRoundCornersImage(taskViewHolder.logoIcon, taskBean.logoUrl,
                        DensityUtil.dp2px(taskViewHolder.logoIcon.getContext(),8),0);
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // 设置埋点信息
            attachTrackInfo(headerViewHolder.itemView, position + 1);
            // headerTitle is non-empty here, because getItemCount returns 0 without it.
            headerViewHolder.incomeText.setText(headerTitle);
            if (showFlag) {
                headerViewHolder.reviewTipsText.setVisibility(View.VISIBLE);
                // With an empty showText the tip is made visible but keeps whatever text it had
                // before.
                if (!TextUtils.isEmpty(showText)) {
                    headerViewHolder.reviewTipsText.setText(showText);
                }
            } else {
                headerViewHolder.reviewTipsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : itemViewType;
    }

    @Override
    public int getItemCount() {
        // E.g. a title and 3 tasks give 4 rows, a title and an empty list give the header only,
        // and a null list or empty title give 0.
        return !TextUtils.isEmpty(headerTitle) && taskList != null? taskList.size() + 1:0;
    }

    /**
     * countDownTimer is the timer started for the task bound right now, or null if none was
     * started.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoIcon;
        private TextView taskNameText;
        private TextView taskMoneyText;
        private TextView taskStatusText;
        private TextView reviewDescText;
        private LinearLayout reviewStatusLayout;
        private CountDownTimer countDownTimer;

        public TaskViewHolder(View itemView) {
            super(itemView);
            logoIcon = itemView.findViewById(R.id.iv_task_icon);
            taskNameText = itemView.findViewById(R.id.tv_task_name);
            taskMoneyText = itemView.findViewById(R.id.tv_task_money);
            taskStatusText = itemView.findViewById(R.id.tv_task_status);
            reviewDescText = itemView.findViewById(R.id.tv_review_desc);
            reviewStatusLayout = itemView.findViewById(R.id.ll_review_status);
        }
    }

    /**
     * Looks up the header's views once, when the holder is created.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView incomeText;
        private TextView reviewTipsText;
        private TextView todayTaskText;
        private FrameLayout topBg;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            incomeText = itemView.findViewById(R.id.tv_today_income);
            reviewTipsText = itemView.findViewById(R.id.tv_review_tips);
            todayTaskText = itemView.findViewById(R.id.tv_today_task);
            topBg = itemView.findViewById(R.id.fl_top_bg);
        }
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        // A null map is ignored, so the current map stays in use.
        if (computerMap != null) {
            this.computerMap = computerMap;
        }
    }

    /**
     * The id is positionFir, positionSec and 1000 + position joined as text; e.g. 12, 3 and
     * position 2 give "1231002". The id is set as the view's tag, and its map entry is replaced on
     * each rebind; without a tracking entity nothing happens.
     */
    private void attachTrackInfo(View view, int position) {
        if (trackPositionIdEntity != null) {
            String juniorStrId = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec
                    + String.valueOf(1000 + position);
            view.setTag(juniorStrId);
            computerMap.put(juniorStrId, new ViewAndDataEntity(trackPositionIdEntity, position, view, new JumpEntity()));
        }
    }
}
