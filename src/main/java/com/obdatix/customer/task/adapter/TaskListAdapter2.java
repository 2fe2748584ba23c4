/*
 * A RecyclerView adapter for task lists in which every row uses the single view type given to the
 * constructor. Rows with a positive `remainSubmitTime` get a countdown: an RxJava interval ticks
 * once a second on the main thread and decrements `remainTimes` (keyed by `taskBaseId`). It then
 * asks each callback in `taskCountDowns` to redraw or finish, and both maps are handed to every
 * `CountdownTaskViewHolder`. Row clicks are tracked, then routed by task category to a listener
 * callback or a detail screen. `onDestroy` must be called to stop the interval.
 */
package com.obdatix.customer.task.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.holder.AdTaskViewHolder;
import com.obdatix.customer.task.holder.CountdownTaskViewHolder;
import com.obdatix.customer.task.holder.DatedAdTaskViewHolder;
import com.obdatix.customer.task.holder.SignTaskViewHolder;
import com.obdatix.customer.task.holder.TaskViewHolder;
import com.obdatix.customer.task.util.ThirdTaskBeanUtil;
import com.quanovan.mobile.track.ViewEventTracker;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskListAdapter2 extends RecyclerView.Adapter<TaskViewHolder> {
    private static final String TAG = TaskListAdapter2.class.getSimpleName();

    private Activity activity;
    private List<TaskBean> taskList;
    /**
     * Returned for every position, so all rows share one holder class chosen in
     * `onCreateViewHolder`.
     */
    private int type;
    private LayoutInflater inflater;
    private SparseArray<CountdownTaskViewHolder.CountdownCallback> taskCountDowns;
    private LongSparseArray<Long> remainTimes;
    private Disposable timerDisposable;
    private TrackPositionIdEntity trackEntity;
    /**
     * Shown-item tracking in `onViewAttachedToWindow` fires only while this is true.
     */
    private boolean visible = false;


    private TaskClickListener taskClickListener;

    public TaskListAdapter2(Activity activity, List<TaskBean> taskList, int type) {
        this.activity = activity;
        this.taskList = taskList;
        this.type = type;
        taskCountDowns = new SparseArray<>();
        remainTimes = new LongSparseArray<>();
    }

    /**
     * Replaces the list reference and resets the countdowns, but does not notify observers itself.
     */
    public void setData(List<TaskBean> taskList) {
        this.taskList = taskList;
        startCountDown(taskList);
    }

    private void startCountDown(List<TaskBean> taskList) {
        if (remainTimes != null) {
            // Clearing both maps drops the old list's remaining times and every callback
            // registered for it, so stale rows stop receiving ticks.
            remainTimes.clear();
        }

        if (taskCountDowns != null) {
            taskCountDowns.clear();
        }

        if (ListUtils.isNotEmpty(taskList) && remainTimes != null) {
            for (TaskBean taskBean : taskList) {
                if (null != taskBean && taskBean.remainSubmitTime > 0) {
                    // Only positive submit times are tracked. For example, 90 seconds gives 90
                    // ticks, after which the row's callback gets `onFinish`.
                    remainTimes.put(taskBean.taskBaseId, taskBean.remainSubmitTime);
                }
            }
        }

        // The interval is created once and reused across `setData` calls. It emits immediately and
        // then every second, and is observed on the main thread so the maps and views are only
        // touched there.
        if (timerDisposable == null) {
            timerDisposable = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        for (int i = 0; i < remainTimes.size(); i++) {
                            long taskBaseId = remainTimes.keyAt(i);
                            remainTimes.put(taskBaseId, remainTimes.valueAt(i) - 1);
                        }

                        for (int i = 0; i < taskCountDowns.size(); i++) {
                            CountdownTaskViewHolder.CountdownCallback taskRemaindTime = taskCountDowns.valueAt(i);
                            // Null callbacks and tasks with no entry are skipped, and a finished
                            // entry is removed after `onFinish` so it fires once.
                            if (taskRemaindTime != null && remainTimes.get(taskRemaindTime.getTaskBaseId()) != null) {
                                if (remainTimes.get(taskRemaindTime.getTaskBaseId()) <= 0) {
                                    taskRemaindTime.onFinish();
                                    remainTimes.remove(taskRemaindTime.getTaskBaseId());
                                } else {
                                    taskRemaindTime.callBack(remainTimes.get(taskRemaindTime.getTaskBaseId()));
                                }
                            }
                        }
                    });
        }
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TaskViewHolder holder;
        if (inflater == null) {
            // The inflater is created from the first parent's context and reused for every later
            // holder.
            inflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_private_coupon, parent, false);
            holder = new SignTaskViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.task_item_task_new, parent, false);
            holder = new AdTaskViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.task_item_task_ad_pre, parent, false);
            holder = new DatedAdTaskViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.task_item_task_new, parent, false);
            // Any type other than 1, 2 or 3 gets a countdown holder, and only that holder receives
            // the shared maps.
            holder = new CountdownTaskViewHolder(view, remainTimes, taskCountDowns);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, final int position) {
        final TaskBean taskBean = taskList.get(position);
        ThirdTaskBeanUtil.resetThirdTaskBean(taskBean);
        // Dated ad rows also get the previous task, which is null at position 0.
        if (holder instanceof DatedAdTaskViewHolder) {
            TaskBean previousTask = null;
            if (position > 0) {
                previousTask = taskList.get(position - 1);
            }
            ((DatedAdTaskViewHolder) holder).bindAdData(taskBean, position, previousTask);
        } else
            holder.bindData(taskBean, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // The click is reported with a 1-based index, and `position` is the value captured
                // at bind time.
                onItemClick(position + 1, taskBean.taskBaseId);
                // Category 1 uses the WeChat callback only when a listener is set. Without one it
                // falls through to the plain detail route at the end.
                if (taskClickListener != null && taskBean.category == 1) {
                    taskClickListener.onWeChatTaskClick(taskBean, position);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskBaseId", taskBean.taskBaseId);
                    bundle.putLong("taskBasePosition", position);
                    bundle.putLong("taskApplyId", taskBean.taskApplyId);
                    // Category 3 opens the detail screen with request code 333, and categories 2
                    // and 0 use 1001. Categories 4 and 5 go to `onMDTaskClick` with `isSecond`
                    // false and true, and do nothing without a listener. Any other category
                    // navigates without an activity or request code.
                    if (taskBean.category == 3) {
                        RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation(activity, 333);
                    } else if (taskBean.category == 2) {
                        RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation(activity, 1001);
                    } else if (taskBean.category == 0) {
                        RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation(activity, 1001);
                    } else if (taskBean.category == 4) {
                        if (taskClickListener != null) {
                            taskClickListener.onMDTaskClick(taskBean.adData, false, position);
                        }
                    } else if (taskBean.category == 5) {
                        if (taskClickListener != null) {
                            taskClickListener.onMDTaskClick(taskBean.adData, true, position);
                        }
                    } else {
                        RouteBuilder.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                    }
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TaskViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null && visible) {
            // `trackEntity` may still be null here if `setTrackPositionIdEntity` was never called.
            holder.onItemShow(trackEntity);
        }
    }

    @Override
    public int getItemCount() {
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.type;
    }

    public void setTaskClickListener(TaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    public interface TaskClickListener {
        void onWeChatTaskClick(TaskBean taskBean, int position);  //微信任务

        void onMDTaskClick(AdData adData, boolean isSecond, int position);
    }

    /**
     * 统计任务条目点击
     */
    public void onItemClick(int index, long taskBaseId) {
        EventStatistics.statisticTaskEventActionC(trackEntity, index, taskBaseId);
    }

    /**
     * 停止定时器并清空注册
     */
    public void onDestroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            // Nulling the field lets a later `setData` start a fresh interval.
            timerDisposable.dispose();
            timerDisposable = null;
        }

        if (taskCountDowns != null) {
            taskCountDowns.clear();
        }

        if (remainTimes != null) {
            remainTimes.clear();
        }
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackEntity = trackPositionIdEntity;
    }

    public void setIsVisiable(boolean visiable) {
        this.visible = visiable;
    }
}
