/*
 * RecyclerView adapter for a mixed task list. Each row shows a logo and name, then either a
 * countdown to a submission deadline or a price label with the remaining quantity. A countdown row
 * owns a CountDownTimer, and every started timer is also kept in countDownTimers so
 * destroyCountDown can cancel them all. A row cancels its own timer whenever it is rebound. Rows
 * get a TaskMixClickListener, and onItemClicked forwards to the ItemClickListener with a click
 * statistic. When showExposure is set, each attach reports an exposure statistic using the track
 * params.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.PriceUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskMixListAdapter extends RecyclerView.Adapter<TaskMixListAdapter.TaskViewHolder> {

    private Context context;
    private List<TaskBean> items;
    private ItemClickListener itemClickListener;
    /**
     * Most recently created timer, shared by all rows; each row also holds its own in rowTimer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Every registered row timer, so the owner can stop them together.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();

    private TrackPositionIdEntity trackParams;
    private boolean showExposure; //是否展示item埋点

    public TaskMixListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list and triggers no refresh, so callers notify the adapter themselves.
     */
    public void setItems(List<TaskBean> items) {
        this.items = items;
    }

    public void setParams(TrackPositionIdEntity trackParams, boolean showExposure) {
        this.trackParams = trackParams;
        this.showExposure = showExposure;
    }

    /**
     * Cancels and forgets every registered timer; null entries are skipped.
     */
    public void destroyCountDown() {
        for (int i = 0; i < countDownTimers.size(); i++) {
            if (countDownTimers.get(i) != null) countDownTimers.get(i).cancel();
        }
        countDownTimers.clear();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.task_item_task_new, parent, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // A null or empty list binds nothing, and null beans are skipped.
        if (ListUtils.isNotEmpty(items)) {
            TaskBean bean = items.get(position);
            if (bean != null && holder != null) {
                holder.render(position, bean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isNotEmpty(items) ? items.size() : 0;
    }

    @Override
    public void onViewAttachedToWindow(TaskViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Exposure is reported on every attach, so a row that scrolls off and back reports again.
        if (holder != null && showExposure) {
            holder.reportExposure();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Written by each render and read by reportExposure; they hold whichever row was bound last,
     * and the position is one-based.
     */
    private int currentPosition; //当前itemPosition
    private TaskBean currentBean; //当前item数据

    public interface ItemClickListener {
        void onItemClick(TaskBean taskBean, int position);

        void onItemCountDown();
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView remainView;
        TextView priceView;
        TextView gotoTaskView;
        TextView addMoneyView;
        /**
         * This row's running timer; it is cancelled and unregistered when the holder is rebound.
         */
        CountDownTimer rowTimer;

        TaskViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.task_logo);
            nameView = itemView.findViewById(R.id.task_name);
            remainView = itemView.findViewById(R.id.task_remain_tv);
            priceView = itemView.findViewById(R.id.task_price);
            addMoneyView = itemView.findViewById(R.id.tv_add_money);
            gotoTaskView = itemView.findViewById(R.id.tv_goto_task);
        }

        public void render(final int position, final TaskBean taskBean) {
            currentPosition = position + 1;  //当前itemPosition
            currentBean = taskBean;
            // A recycled holder may still run a timer from an earlier task; stopping it keeps the
            // old countdown from writing into this row's text.
            if (rowTimer != null) {
                rowTimer.cancel();
                countDownTimers.remove(rowTimer);
                rowTimer = null;
            }
            if (StringUtils2.isNotNull(taskBean.logoUrl)) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView, taskBean.logoUrl, DensityUtil.dp2px(itemView.getContext(), 8), 0);
            } else {
                logoView.setImageDrawable(null);
            }
            nameView.setText(taskBean.name);
            // Status 30 rows show the go-to button and a countdown instead of a price.
            if (taskBean.applyStatus == 30) {
                gotoTaskView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
                addMoneyView.setVisibility(View.GONE);
                if (taskBean.remainSubmitTime > 0) {
                    // remainSubmitTime is in seconds: 90 gives a 90000 ms timer that ticks every
                    // second.
                    countDownTimer = new CountDownTimer(taskBean.remainSubmitTime * 1000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            remainView.setText("请在" + StringUtils2.formatTime(millisUntilFinished) + "内完成提交");
                        }

                        @Override
                        public void onFinish() {
                            // Tells the listener that a deadline has run out.
                            if (itemClickListener != null) {
                                itemClickListener.onItemCountDown();
                            }
                            cancel();
                        }
                    };
                    // Registered so destroyCountDown can reach it, and kept in rowTimer so the
                    // next render can stop it.
                    countDownTimers.add(countDownTimer);
                    rowTimer = countDownTimer;
                    countDownTimer.start();
                } else {
                    remainView.setText("");
                }
            } else {
                gotoTaskView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                addMoneyView.setVisibility(View.GONE);
                // Category 3 tasks that are finished get a divider-coloured rounded background,
                // white text and a fixed label.
                if (taskBean.category == 3 && taskBean.finish) {
                    GradientDrawable getBackGround = ViewLayoutUtil.setBackGround(0, (int) itemView.getContext().getResources().getDimension(R.dimen.dimen_12dp),
                            itemView.getContext().getResources().getColor(R.color.divider), itemView.getContext().getResources().getColor(R.color.divider));
                    priceView.setBackground(getBackGround);
                    priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                    priceView.setText("今日已领");
                } else if (taskBean.payType == 1) {
                    priceView.setText("领" + PriceUtils.getPrice(taskBean.score, "青豆"));
                    priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.colorAccent));
                    priceView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_task_price_green));
                } else {
                    priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.c_ff8000));
                    priceView.setText("领" + PriceUtils.getPrice(taskBean.price, "元"));
                    priceView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_task_price));
                }
                // Remaining is quantity minus applyCnt, so 50 and 12 give 38; the value is not
                // clamped at zero.
                int remain = taskBean.quantity - taskBean.applyCnt;
                // The trial-duration text is added only when both id and duration are non-zero.
                if (taskBean.id == 0 || taskBean.duration == 0) {
                    remainView.setText("剩余：" + remain + "份");
                } else {
                    remainView.setText("剩余：" + remain + "份，试玩" + taskBean.duration + "秒");
                }
                // The extra-money label shows only for categories other than 1 and 2, and only
                // when ticketMaxMsg is non-empty.
                if (taskBean.category == 2 || taskBean.category == 1 || TextUtils.isEmpty(taskBean.ticketMaxMsg)) {
                    addMoneyView.setVisibility(View.GONE);
                } else {
                    addMoneyView.setText(taskBean.ticketMaxMsg);
                    addMoneyView.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is set on each bind so it carries this row's bean and position.
            itemView.setOnClickListener(new TaskMixClickListener(this, taskBean, position));
        }

        final void onItemClicked(TaskBean taskBean, int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(taskBean, position);
                // The statistic is sent only when a listener is set, with a one-based position and
                // taskBaseId 0 for a null bean.
                EventStatistics.statisticTaskEventActionC(trackParams, position + 1, taskBean == null ? 0 : taskBean.taskBaseId);
            }
        }

        void reportExposure() { //上报曝光埋点
            EventStatistics.statisticTaskEventActionP(trackParams, currentPosition, currentBean == null ? 0 : currentBean.taskBaseId);
        }

    }
}
