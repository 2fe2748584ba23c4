/*
 * Fills a task row and, for tasks waiting for a submission, shows a countdown line. The two
 * collections passed in are shared with the caller: taskTimes maps a task base id to its remaining
 * time, and callbackMap holds one CountdownCallback per row, keyed by the hash code of that row's
 * submit-time view. render registers or removes that callback on each bind, so code holding the
 * map can reach each bound row's countdown text through callBack and onFinish. The price label
 * style depends on the category, the finish flag and the pay type.
 */
package com.obdatix.customer.task.holder;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.PriceUtils;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

/**
 * 等待反馈的任务列表的holder
 */
public class CountdownTaskViewHolder extends TaskViewHolder {
    ImageView logoView;
    TextView nameView;
    TextView remainView;
    TextView priceView;
    TextView gotoView;
    TextView submitTimeView;
    TextView addMoneyView;

    /**
     * 等待反馈的任务的剩余时间集合
     */
    private LongSparseArray<Long> taskTimes;
    /**
     * 倒计时回调map
     */
    private SparseArray<CountdownCallback> callbackMap;

    /**
     * Both collections are kept by reference, so entries the caller adds later are seen on the
     * next render.
     */
    public CountdownTaskViewHolder(View itemView, LongSparseArray<Long> taskTimes,
                                   SparseArray<CountdownCallback> callbackMap){
        super(itemView);
        logoView = itemView.findViewById(R.id.task_logo);
        nameView = itemView.findViewById(R.id.task_name);
        remainView = itemView.findViewById(R.id.task_remain_tv);
        submitTimeView = itemView.findViewById(R.id.m_task_item_remain_submit_time_tv);
        priceView = itemView.findViewById(R.id.task_price);
        gotoView = itemView.findViewById(R.id.tv_goto_task);
        addMoneyView = itemView.findViewById(R.id.tv_add_money);
        this.callbackMap = callbackMap;
        this.taskTimes = taskTimes;
    }

    @Override
    public void render(TaskBean task, int position) {
        if(task == null)return;
        task.position = position;
        if(!TextUtils.isEmpty(task.logoUrl)) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView,task.logoUrl,
                    DensityUtil.dp2px(itemView.getContext(),8),0);
        } else {
            logoView.setImageDrawable(null);
        }
        nameView.setText(task.name);
        priceView.setVisibility(View.VISIBLE);
        // Category 3 with the finish flag set shows a flat divider-coloured pill with white text
        // instead of an amount. Otherwise pay type 1 shows the score in the green style, and any
        // other pay type shows the cash price in the orange style.
        if(task.category == 3&&task.finish){
            GradientDrawable gDrawable = ViewLayoutUtil.setBackGround(0, (int) itemView.getContext().getResources()
                    .getDimension(R.dimen.dimen_12dp),
                    itemView.getContext().getResources().getColor(R.color.divider),
                    itemView.getContext().getResources().getColor(R.color.divider));
            priceView.setBackground(gDrawable);
            priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            priceView.setText("今日已领");
        }else if (task.payType == 1) {
            priceView.setText("领" + PriceUtils.getPrice(task.score,"青豆"));
            priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.colorAccent));
            priceView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.shape_task_price_green));
        } else {
            priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.c_ff8000));
            priceView.setText("领" + PriceUtils.getPrice(task.price,"元"));
            priceView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.shape_task_price));
        }
        // Remaining count is quantity minus applications; for example, quantity 100 and applyCnt
        // 37 show 63. The trial seconds are added only when both id and duration are non-zero.
        int leftCount = task.quantity - task.applyCnt;
        if(task.id!=0&&task.duration!=0) {
            remainView.setText("剩余：" + leftCount + "份，试玩" + task.duration + "秒");
        }else {
            remainView.setText("剩余：" + leftCount + "份");
        }
        // The extra-money message is hidden for categories 1, 2 and 4 and whenever ticketMaxMsg is
        // empty.
        if(task.category == 2||task.category == 1||
        task.category == 4||TextUtils.isEmpty(task.ticketMaxMsg)){
            addMoneyView.setVisibility(View.GONE);
        }else {
            addMoneyView.setText(task.ticketMaxMsg);
            addMoneyView.setVisibility(View.VISIBLE);
        }
        // In this state the go-to button replaces the price. The countdown line replaces the
        // remaining count only while taskTimes holds a positive value for this task.
        if(task.applyStatus == 30){//等待反馈状态的倒计时
            priceView.setVisibility(View.GONE);
            gotoView.setVisibility(View.VISIBLE);
            if(taskTimes.get(task.taskBaseId)!=null&&
                    taskTimes.get(task.taskBaseId)>0){
                remainView.setVisibility(View.GONE);
                submitTimeView.setVisibility(View.VISIBLE);
                CountdownCallback callback = new CountdownCallback() {

                    @Override
                    public long getTaskBaseId() {
                        return task.taskBaseId;
                    }

                    @Override
                    public void callBack(long time) {
                        // The stored value is multiplied by 1000 before formatting; for example,
                        // 90 is passed on as 90000.
                        submitTimeView.setText("请在" + TimeUtils.convertSecond(time * 1000) + "内完成提交");
                    }

                    @Override
                    public void onFinish() {
                        submitTimeView.setVisibility(View.GONE);
                        remainView.setVisibility(View.VISIBLE);
                    }
                };
                // Calling callBack once here shows the current time at once instead of waiting for
                // the next update.
                if (taskTimes.get(task.taskBaseId) != null) {
                    callback.callBack(taskTimes.get(task.taskBaseId));
                }
                // With the view's hash code as key, a row has at most one entry, and rebinding a
                // recycled row overwrites the callback of the task it showed before.
                callbackMap.put(submitTimeView.hashCode(),callback);
            }else {
                // Removing the entry stops updates from reaching a row that has no running
                // countdown.
                callbackMap.remove(submitTimeView.hashCode());
                remainView.setVisibility(View.VISIBLE);
                submitTimeView.setVisibility(View.GONE);
            }
        }else {
            priceView.setVisibility(View.VISIBLE);
            gotoView.setVisibility(View.GONE);
            remainView.setVisibility(View.VISIBLE);
            submitTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the holder of the shared map learn which task a row shows, update its countdown text,
     * and end the countdown, which brings the remaining count back.
     */
    public interface CountdownCallback{

        long getTaskBaseId();
        /**
         * 回调倒计时
         */
        void callBack(long time);

        /**
         * 倒计时完成
         */
        void onFinish();
    }
}
