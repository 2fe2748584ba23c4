/*
 * Builds a vertical card listing one category of tasks: a header, then one row per task, then
 * mini-program rows where allowed, and a trailing "more" row, or a single empty-state row when
 * there is nothing to list. setData rebuilds all rows on each call and starts per-row submit
 * countdowns that onDestroy disposes. Each row gets a tracking position, stored as its tag and
 * cached in trackDataMap. Clicks come back through small listener classes into openCategoryPage,
 * openTaskDetail and openTaskList, which navigate and report the event. Without an earlier
 * setTrackUtils call trackPosition stays null, so nothing is cached or reported; without
 * setActivity, speed and news details do not open.
 */
package com.obdatix.customer.task.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.NewTaskHomeBean.TaskHomeVO;
import com.obdatix.customer.task.entity.NewTaskHomeBean.YytMiniAppTaskVO;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.ui.SignTaskDetailNewActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.WXMiniLauncher;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class TaskListView extends LinearLayout {
    /**
     * Request codes passed with the activity to RouteBuilder navigation: 1001 for speed task
     * details, 1002 for normal task details with no application yet, 1012 for the normal task
     * list.
     */
    public static final int REQUEST_SPEED_TASK = 1001;
    public static final int REQUEST_NORMAL_TASK_DETAIL = 1002;
    public static final int REQUEST_NORMAL_TASK_LIST = 1012;

    //普通任务
    public static final int TYPE_NORMAL = 0;
    //试玩任务
    public static final int TYPE_DEMO = 1;
    //极速问卷
    public static final int TYPE_SPEED = 2;
    //阅读赚钱
    public static final int TYPE_NEWS = 3;

    /**
     * Values for moduleType, set by setTrackUtils. They pick the fixed tracking slots for the
     * empty-state and "more" rows: 7 and 6 for MODULE_TYPE_ONE, 12 and 11 for MODULE_TYPE_TWO. Any
     * other value leaves those two rows untracked.
     */
    public static final int  MODULE_TYPE_ONE = 11;
    public static final int  MODULE_TYPE_TWO = 22;

    private TextView taskTitle;
    private TextView taskTip;

    private Context context;
    private LinearLayout taskViewTop;
    private LinearLayout taskListContainer;

    /**
     * Pixel sizes and colors are resolved once in init and reused for every row that setData
     * builds.
     */
    private int logoRadius;
    private int cornerRadius;//boarder radius
    private int whiteColor;
    private int accentColor;
    private int orangeColor;
    private int dividerColor;
    private TrackPositionIdEntity trackPosition;
    /**
     * Keys join positionFir, positionSec and the third position plus 1000 as one string. Values
     * hold the row view and its business id. setTrackUtils can replace this map with the caller's
     * own map, and cacheTrackView then writes into that map.
     */
    public Map<String, ViewAndDataEntity> trackDataMap = new ConcurrentHashMap<>();
    private int moduleType;
    /**
     * Running third-level tracking position for the rows of the current setData call. It starts at
     * 11 for normal tasks and at 1 for other types. It grows by one for each non-null row across
     * both task lists.
     */
    private int tagIndex;

    /**
     * Holds the countdown subscriptions; setData and onDestroy dispose them.
     */
    private List<Disposable> disposables=new ArrayList<>();
    /**
     * Used for navigation with a request code; it stays null until setActivity is called.
     */
    private Activity activity;

    public TaskListView(Context context) {
        super(context);
        init(context);
    }

    public TaskListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaskListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. It caches dimensions and colors, then inflates task_view
     * with this view as root, so the layout's children become children of this view.
     */
    private void init(Context context){
        this.context=context;
        logoRadius= DensityUtil.dp2px(context,7);
        cornerRadius= (int) context.getResources().getDimension(R.dimen.dimen_12dp);
        accentColor=context.getResources().getColor(R.color.colorAccent);
        orangeColor=context.getResources().getColor(R.color.c_ff8000);
        whiteColor=context.getResources().getColor(R.color.white);
        dividerColor=context.getResources().getColor(R.color.divider);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.task_view,this);
        bindViews(view);
    }

    private void bindViews(View view){
        taskListContainer=view.findViewById(R.id.task_list_container);

        taskViewTop = view.findViewById(R.id.task_view_top);
        taskTitle = view.findViewById(R.id.task_title);
        taskTip = view.findViewById(R.id.task_tip);
    }

    /**
     * Rebuilds the rows on every call. Countdowns started by earlier calls are disposed first.
     * For an unknown type the header keeps its previous text.
     */
    public void setData(TaskHomeVO taskGroup, int type) {
        // onDestroy stops earlier countdowns before removeAllViews drops the text views they
        // update. trackDataMap is not cleared, so entries from earlier calls are replaced only
        // where a new row produces the same key.
        taskViewTop.setVisibility(VISIBLE);
        onDestroy();
        taskListContainer.removeAllViews();
        if (type == TYPE_NORMAL) {
            taskTitle.setText("赚钱必做");
            taskTip.setText("价高易做 审核快");
        }else  if (type == TYPE_DEMO) {
            taskTitle.setText("试玩赚钱");
            taskTip.setText("快速完成 即时到账");
        } else if (type == TYPE_SPEED) {
            taskTitle.setText("问卷赚钱");
            taskTip.setText("3秒完成 即时到账");
        } else if (type == TYPE_NEWS) {
            taskTitle.setText("阅读赚钱");
            taskTip.setText("快速完成 即时到账");
        }

        // Shows the empty state when taskGroup is null, or when it has no tasks and no
        // mini-program rows apply. For TYPE_DEMO mini-program tasks never count, so empty tasks
        // with three yytTasks still show the empty row.
        if (taskGroup==null||(ListUtils.isEmpty(taskGroup.tasks)&&shouldSkipYyt(type, taskGroup))){
            View view = LayoutInflater.from(context).inflate(R.layout.none_task_view, null);
            // This local shadows the taskTitle field, so only the empty-state title changes and
            // the header keeps its text.
            TextView taskTitle = view.findViewById(R.id.none_task_title);
            TextView taskSubTitle = view.findViewById(R.id.none_task_subTitle);
            // A server jump takes priority. If the jump is present but its title or subTitle is
            // empty, the layout's default text stays and the per-type subtitle below is not
            // applied.
            if (taskGroup!=null&&taskGroup.jump!=null){
                if (!TextUtils.isEmpty(taskGroup.jump.title)){
                    taskTitle.setText(taskGroup.jump.title);
                }
                if (!TextUtils.isEmpty(taskGroup.jump.subTitle)){
                    taskSubTitle.setText(taskGroup.jump.subTitle);
                }
            } else if (type == TYPE_NORMAL) {
                taskSubTitle.setText("我的截图任务 >");
            } else if (type == TYPE_DEMO) {
                taskSubTitle.setText("我的试玩任务 >");
            } else if (type == TYPE_SPEED) {
                taskSubTitle.setText("我的问卷任务 >");
            } else if (type == TYPE_NEWS) {
                taskSubTitle.setText("我的阅读任务 >");
            }
            view.setOnClickListener(new TaskCategoryClickListener(this, type));
            // The empty row is tracked at fixed slot 7 or 12 with business id 0, matching the slot
            // openCategoryPage reports.
            if (moduleType==MODULE_TYPE_ONE) {
                cacheTrackView(trackPosition, 7, view, 0);
            }else if (moduleType==MODULE_TYPE_TWO) {
                cacheTrackView(trackPosition, 12, view, 0);
            }
            taskListContainer.addView(view);
        }else {
            if (type == TYPE_NORMAL) {
                tagIndex = 11;
            } else {
                tagIndex = 1;
            }
            // Regular tasks come first. Null entries are skipped and do not use up a tag index.
            if (!ListUtils.isEmpty(taskGroup.tasks)) {
                for (TaskBean task : taskGroup.tasks) {
                    if (task != null) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_task_view, null);
                        ImageView taskLogo = view.findViewById(R.id.task_logo);
                        TextView taskName = view.findViewById(R.id.task_name);
                        TextView taskRemain = view.findViewById(R.id.task_remain_tv);
                        TextView taskRemainTime = view.findViewById(R.id.m_task_home_remain_submit_time_tv);
                        TextView taskPrice = view.findViewById(R.id.task_price);
                        TextView taskCommit = view.findViewById(R.id.m_task_home_screenshot_submit_tv);
                        TextView addMoney = view.findViewById(R.id.tv_add_money);

                        if (!TextUtils.isEmpty(task.logoUrl)) {
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(taskLogo, task.logoUrl, logoRadius, 0);
                        }

                        taskName.setText(task.name);
                        // A finished task gets a divider-colored price label reading "今日已领".
                        // Otherwise the label uses the accent color for payType 1 and orange for
                        // any other payType.
                        if (task.finish) {
                            taskPrice.setBackground(ViewLayoutUtil.setBackGround(0, cornerRadius, dividerColor, dividerColor));
                            taskPrice.setTextColor(whiteColor);
                            taskPrice.setText("今日已领");
                        } else {
                            if (task.payType == 1) {
                                taskPrice.setBackground(ViewLayoutUtil.setBackGround(2, cornerRadius, accentColor, whiteColor));
                                taskPrice.setTextColor(accentColor);
                            } else {
                                taskPrice.setBackground(ViewLayoutUtil.setBackGround(2, cornerRadius, orangeColor, whiteColor));
                                taskPrice.setTextColor(orangeColor);
                            }
                            // When salaryDesc is set, the commit label is hidden here, but the
                            // normal-type branch below shows it again when applyStatus is 30.
                            if (!TextUtils.isEmpty(task.salaryDesc)) {
                                taskPrice.setVisibility(VISIBLE);
                                taskCommit.setVisibility(GONE);
                                taskPrice.setText(task.salaryDesc);
                            } else {
                                taskPrice.setVisibility(GONE);
                            }
                        }
                        if (type == TYPE_NORMAL) {
                            if (!TextUtils.isEmpty(task.ticketMaxMsg)){
                                addMoney.setText(task.ticketMaxMsg);
                                addMoney.setVisibility(VISIBLE);
                            }else {
                                addMoney.setVisibility(GONE);
                            }
                            // applyStatus 30 shows the commit label. A positive remainSubmitTime
                            // replaces the remaining count with a live countdown until it runs
                            // out.
                            if (task.applyStatus == 30) {
                                taskCommit.setVisibility(VISIBLE);
                                if (task.remainSubmitTime>0){
                                    taskRemain.setVisibility(GONE);
                                    taskRemainTime.setVisibility(VISIBLE);
                                    startCountdown(task.remainSubmitTime,taskRemain,taskRemainTime);
                                }else {
                                    taskRemain.setVisibility(VISIBLE);
                                    taskRemainTime.setVisibility(GONE);
                                }
                            } else {
                                taskCommit.setVisibility(GONE);
                                taskRemain.setVisibility(VISIBLE);
                                taskRemainTime.setVisibility(GONE);
                            }
                        } else {
                            taskCommit.setVisibility(GONE);
                            addMoney.setVisibility(GONE);
                            taskRemain.setVisibility(VISIBLE);
                            taskRemainTime.setVisibility(GONE);
                        }

                        // The remaining count is quantity minus applyCnt; for example, 50 and 12
                        // give "剩余：38份".
                        taskRemain.setText("剩余：" + (task.quantity - task.applyCnt) + "份");
                        // The tag holds the tracking position that openTaskDetail reads back on
                        // click; with two normal tasks the tags are 11 and 12.
                        view.setTag(tagIndex);
                        view.setOnClickListener(new TaskDetailClickListener(this, type, task, view));
                        taskListContainer.addView(view);
                        // Cached after the row is added, with the task's taskBaseId as business
                        // id.
                        cacheTrackView(trackPosition, tagIndex, view, task.taskBaseId);
                        tagIndex++;
                    }
                }
            }
            // Mini-program rows follow the regular rows and continue tagIndex. They are skipped
            // for TYPE_DEMO or when yytTasks is empty.
            if (!shouldSkipYyt(type, taskGroup)){
                for (YytMiniAppTaskVO task : taskGroup.yytTasks) {
                    if (task != null) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_task_view, null);
                        ImageView taskLogo = view.findViewById(R.id.task_logo);
                        TextView taskName = view.findViewById(R.id.task_name);
                        TextView taskRemain = view.findViewById(R.id.task_remain_tv);
                        TextView taskPrice = view.findViewById(R.id.task_price);
                        TextView addMoney = view.findViewById(R.id.tv_add_money);

                        if (!TextUtils.isEmpty(task.logo)) {
                            ImageLoaderHolder.getLoader().displayRoundCornersImage(taskLogo,task.logo,logoRadius,0);
                        }

                        taskName.setText(task.name);

                        // The price label is hidden unless price is positive.
                        if (task.price > 0) {
                            taskPrice.setText("领" + task.price + "元");
                        } else {
                            taskPrice.setVisibility(GONE);
                        }

                        addMoney.setVisibility(GONE);
                        taskRemain.setText("剩余：" + task.remain + "份");
                        view.setTag(tagIndex);
                        // This handler checks login and WeChat itself. When the user is logged in
                        // it reports the click even if WeChat is missing and no jump happens; when
                        // logged out it only shows a toast.
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewEventTracker.onClick(v);
                                // The tag is read from the row view captured by this closure; -1
                                // stands for a missing tag.
                                int position = view.getTag()!=null? (int) view.getTag():-1;
                                if (!LogoutChecker.isLogout(getContext())) {
                                    if (ApiSignUtil.isWeixinAvilible(getContext())) {
                                        WXMiniLauncher.jumpToWXMini(getContext(), task.miniProgramId, task.jumpUrl, task.appId);
                                    } else {
                                        ToastUtils.showShortStr("请先安装微信哦~");
                                    }
                                    reportShowEvent(trackPosition, position, task.id);
                                } else {
                                    ToastUtils.showShortStr("请先登录哦~");
                                }
                            }
                        });
                        taskListContainer.addView(view);
                        cacheTrackView(trackPosition, tagIndex, view, task.id);
                        tagIndex++;
                    }
                }
            }
            // The "more" row is added in every non-empty case with a fixed 52dp height. Its inner
            // layout, not the whole row, gets the click listener and the tracking entry.
            View view = LayoutInflater.from(context).inflate(R.layout.m_task_home_item_more_layout, null);
            LinearLayout llyt = view.findViewById(R.id.m_task_home_item_more_ll);
            if (moduleType==MODULE_TYPE_ONE) {
                cacheTrackView(trackPosition, 6, llyt, 0);
            }else if (moduleType==MODULE_TYPE_TWO) {
                cacheTrackView(trackPosition, 11, llyt, 0);
            }
            llyt.setOnClickListener(new TaskMoreClickListener(this, type));
            LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dp2px(context,52));
            taskListContainer.addView(view,viewParams);
        }
    }

    /**
     * Opens the category list with MINE_KEY 1, then reports slot 7 or 12, the same slots setData
     * cached for the empty row. An unknown type opens nothing but is still reported.
     */
    final void openCategoryPage(int type, View v) {
        if (type == TYPE_NORMAL) {
            RouteBuilder.newInstance("/smallTask/normal_task")
                    .withInt("MINE_KEY", 1)
                    .navigation(context);
        } else if (type == TYPE_DEMO) {
            RouteBuilder.newInstance("/smallTask/demo_task")
                    .withInt("MINE_KEY", 1)
                    .navigation(context);
        } else if (type == TYPE_SPEED) {
            RouteBuilder.newInstance("/smallTask/speed_task")
                    .withInt("MINE_KEY", 1)
                    .navigation(context);
        } else if (type == TYPE_NEWS) {
            RouteBuilder
                    .newInstance("/smallTask/news_task")
                    .withInt("MINE_KEY", 1)
                    .navigation(context);
        }
        if (moduleType==MODULE_TYPE_ONE) {
            reportShowEvent(trackPosition, 7, 0);
        }else if (moduleType==MODULE_TYPE_TWO) {
            reportShowEvent(trackPosition, 12, 0);
        }
    }

    /**
     * Normal tasks with taskApplyId 0 open the routed detail page for a result. Applied normal
     * tasks start SignTaskDetailNewActivity directly with both ids. News and speed details need
     * activity and are skipped when it is null. Any other type navigates without a request code.
     * The click is reported afterwards in every case.
     */
    final void openTaskDetail(int type, TaskBean task, View view, View v) {
        if (type == TYPE_NORMAL) {
            if (task.taskApplyId == 0) {
                Bundle mbundle = new Bundle();
                mbundle.putLong("taskBaseId", task.taskBaseId);
                RouteBuilder.newInstance("/smallTask/detail")
                        .withBundle(mbundle)
                        .navigation(activity, REQUEST_NORMAL_TASK_DETAIL);
            } else {
                Intent intent = new Intent(context, SignTaskDetailNewActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putLong("taskBaseId", task.taskBaseId);
                mbundle.putLong("taskApplyId", task.taskApplyId);
                intent.putExtras(mbundle);
                context.startActivity(intent);
            }
        } else if (type == TYPE_NEWS) {
            Bundle bundle = new Bundle();
            bundle.putLong("taskBaseId", task.taskBaseId);
            if (null != activity) {
                RouteBuilder
                        .newInstance("/smallTask/detail")
                        .withBundle(bundle)
                        .navigation(activity, 333);
            }
        } else if (type == TYPE_SPEED){
            Bundle bundle = new Bundle();
            bundle.putLong("taskBaseId", task.taskBaseId);
            if (null != activity) {
                RouteBuilder
                        .newInstance("/smallTask/detail")
                        .withBundle(bundle)
                        .navigation(activity,REQUEST_SPEED_TASK);
            }
        } else {
            Bundle mbundle = new Bundle();
            mbundle.putLong("taskBaseId", task.taskBaseId);
            RouteBuilder
                    .newInstance("/smallTask/detail")
                    .withBundle(mbundle)
                    .navigation();
        }
        // Example: the second normal task row has tag 12, so the click is reported at position 12
        // with its taskBaseId.
        int position = view.getTag()!=null? (int) view.getTag():-1;
        reportShowEvent(trackPosition, position, task.taskBaseId);
    }

    /**
     * Handles the "more" row. Only the normal list opens with an activity and
     * REQUEST_NORMAL_TASK_LIST; the other types navigate from context. It then reports slot 6 or
     * 11, matching the slots setData cached for that row.
     */
    final void openTaskList(int type, View v) {
        if (type == TYPE_NORMAL) {
            RouteBuilder.newInstance("/smallTask/normal_task")
                    .navigation(activity,REQUEST_NORMAL_TASK_LIST);
        } else if (type == TYPE_DEMO) {
            RouteBuilder.newInstance("/smallTask/demo_task")
                    .navigation(context);
        } else if (type == TYPE_SPEED) {
            RouteBuilder.newInstance("/smallTask/speed_task")
                    .navigation(context);
        } else if (type == TYPE_NEWS) {
            RouteBuilder
                    .newInstance("/smallTask/news_task")
                    .navigation(context);
        }
        if (moduleType==MODULE_TYPE_ONE) {
            reportShowEvent(trackPosition, 6, 0);
        }else if (moduleType==MODULE_TYPE_TWO) {
            reportShowEvent(trackPosition, 11, 0);
        }
    }

    /**
     * True when mini-program rows must not be built: always for TYPE_DEMO, otherwise when yytTasks
     * is empty. taskGroup must be non-null.
     */
    private boolean shouldSkipYyt(int type, TaskHomeVO taskGroup) {
        return type == TYPE_DEMO ? true : ListUtils.isEmpty(taskGroup.yytTasks);
    }

    /**
     * Ticks 0, 1, 2, … once a second, starting immediately, and updates views on the main thread.
     * For example, with remainSubmitTime 90 the first tick shows 90s and tick 90 switches back to
     * the remaining count. The sequence completes after that tick.
     */
    private void startCountdown(long remainSubmitTime, TextView taskRemain, TextView taskRemainTime) {
        Disposable disposable = Observable.intervalRange(0, remainSubmitTime + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    // Remaining seconds are remainSubmitTime minus the tick, converted to
                    // milliseconds for TimeUtils.convertSecond.
                    if (remainSubmitTime-seconds>0){
                        taskRemainTime.setText("请在"+ TimeUtils.convertSecond((remainSubmitTime-seconds)*1000)+"内完成提交");
                    }else {
                        taskRemainTime.setVisibility(GONE);
                        taskRemain.setVisibility(VISIBLE);
                    }
                });
        if (null != disposables) {
            disposables.add(disposable);
        }
    }


    /**
     * Disposes each still-running countdown and empties the list, so a second call finds nothing
     * to do; setData runs it before rebuilding.
     */
    public void onDestroy(){
        if (ListUtils.isNotEmpty(disposables)){
            for (Disposable disposable: disposables){
                if (null != disposable && !disposable.isDisposed()){
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
    }

    /**
     * A null trackPosition or trackDataMap keeps the current value, while moduleType is always
     * overwritten. Call this before setData so rows are cached under the right positions.
     */
    public void setTrackUtils(TrackPositionIdEntity trackPosition, Map<String, ViewAndDataEntity> trackDataMap,int moduleType){
        if (null != trackPosition){
            this.trackPosition = trackPosition;
        }
        if (null != trackDataMap){
            this.trackDataMap = trackDataMap;
        }
        this.moduleType = moduleType;
    }

    /**
     * Needed by openTaskDetail and openTaskList for navigation that expects a result.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing without a trackPosition. Key example: positionFir 3, positionSec 5 and thiId 11
     * give "351011". A later entry with the same key replaces the earlier one. businessType is
     * always 2.
     */
    private void cacheTrackView(TrackPositionIdEntity trackPosition, long thiId, View targetView, long id){
        if (null != trackPosition){
            JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.businessType = 2;
            jumpEntity.businessId = id;
            String key = "" + trackPosition.positionFir + trackPosition.positionSec + (thiId + 1000);
            ViewAndDataEntity value = new ViewAndDataEntity(trackPosition, thiId, targetView, jumpEntity);
            trackDataMap.put(key, value);
        }
    }

    /**
     * A positive id goes through statisticNewEventActionC with a JumpEntity. Fixed slots with id 0
     * go through statisticNewEventAction, using the same key format as cacheTrackView. Both paths
     * log the positions.
     */
    private void reportShowEvent(TrackPositionIdEntity trackPosition, long positionThi, long id){
        if (null != trackPosition) {
            if (id > 0) {
                JumpEntity jumpEntity = new JumpEntity();
                jumpEntity.businessType = 2;
                jumpEntity.businessId = id;
                EventStatistics.statisticNewEventActionC(trackPosition, positionThi, jumpEntity);
            } else {
                EventStatistics.statisticNewEventAction(id, 2, "" + trackPosition.positionFir + trackPosition.positionSec + (positionThi + 1000), 2, "");
            }
            LogUtil.i("-->", "show: positionFir = " + trackPosition.positionFir + "\tpositionSec = " + trackPosition.positionSec + "\tpositionThi = " + positionThi + "\tevent_type = 2");
        }
    }
}
