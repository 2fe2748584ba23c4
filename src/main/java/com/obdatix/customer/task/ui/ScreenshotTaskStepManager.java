/*
 * Drives a RecyclerView that shows one task's header, its steps and, for some channels, a footer,
 * and keeps the step answers in the shared TaskDetailSecBean. The constructor wires the layout
 * manager, adapter, header, channel footer and content callbacks, then loads the steps into the
 * adapter. Adapter callbacks write text values and screenshot URLs back into taskDetail.taskStep,
 * refresh rows and post the progress counts on the event bus through a debounced Handler runnable.
 * checkCompleted finds and scrolls to the first unfinished step, and buildSubmitConditions or
 * buildEditConditions turn the same step list into JSON.
 */
package com.obdatix.customer.task.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.adapter.HeaderFooterAdapter;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.ParseUtils;
import com.obdatix.common.util.PictureSaver;
import com.obdatix.common.util.PriceUtils;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.TaskApplication;
import com.obdatix.customer.task.adapter.ScreenshotTaskStepAdapter;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskEditCondition;
import com.obdatix.customer.task.entity.TaskStepEntity;
import com.obdatix.customer.task.entity.TaskStepImageBean;
import com.obdatix.customer.task.entity.TaskSubmitCondition;
import com.obdatix.customer.task.event.IntArrayEvent;
import com.obdatix.jsbridge.json.JsonUtils;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qeventbus.EventBusProvider;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotTaskStepManager {
    private LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter rows: edits and uploads mutate its taskStep entities in place, and
     * every build, check and progress method reads it.
     */
    private TaskDetailSecBean taskDetail;
    private ScreenshotTaskStepAdapter adapter;
    /**
     * Created on the constructing thread, so refreshRunnable runs on that thread's Looper and the
     * constructor needs a thread that has one.
     */
    private Handler handler = new Handler();
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Used only by statisticAction, which skips recording when it is null.
     */
    private TrackPositionIdEntity trackPosition;
    /**
     * Posts the current progress, which is null when there are no steps, as an IntArrayEvent;
     * postRefreshDelayed schedules it so a burst of edits produces one event.
     */
    private Runnable refreshRunnable = () ->
            EventBusProvider.getEventBus().post(new IntArrayEvent(getProgress()));

    public ScreenshotTaskStepManager(Context context, RecyclerView recyclerView, TaskDetailSecBean taskDetail,
                                     TrackPositionIdEntity trackPosition) {
        // Fields are set before initData because initAdapter reads context and recyclerView and
        // applyTaskDetail reads taskDetail.
        this.context = context;
        this.recyclerView = recyclerView;
        this.taskDetail = taskDetail;
        this.trackPosition = trackPosition;
        initData();
    }

    private void initData() {
        initAdapter();
        applyTaskDetail();
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    private void applyTaskDetail() {
        refreshAdapterData(taskDetail);
    }

    /**
     * Replaces the shared detail and rebuilds the rows; if the new detail is null or has no steps,
     * refreshAdapterData does nothing and the adapter keeps showing the previous steps while the
     * checks read the new detail.
     */
    void setTaskDetail(TaskDetailSecBean taskDetail) {
        this.taskDetail = taskDetail;
        refreshAdapterData(this.taskDetail);
    }

    private void initAdapter() {
        // A fresh LinearLayoutManager is attached on each call and exposed through
        // getLayoutManager.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The field starts null and initAdapter runs once from the constructor, so a new adapter
        // is made here.
        if (adapter == null) {
            adapter = new ScreenshotTaskStepAdapter(context);
        }
        recyclerView.setAdapter(adapter);
        // The header binds from the live taskDetail field, so after setTaskDetail it shows the new
        // data once the header is rebound.
        adapter.setHeader(new HeaderFooterAdapter.HeaderCallback() {
            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return new BaseInfoHolder(LayoutInflater.from(context)
                        .inflate(R.layout.m_task_screenshot_detail_header_layout, parent, false));
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
                if (holder instanceof BaseInfoHolder)
                    ((BaseInfoHolder)holder).bindView();
            }
        });
        // channel must be non-null here. Only "student" and "galrarel" get a footer and a
        // setHasMore call; other channels get neither.
        if (TaskApplication.channel.equals("student")) {
            // The student footer is the contact-service row handled by ContactServiceHolder.
            adapter.setFooter(new HeaderFooterAdapter.FooterCallback() {
                @Override
                public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
                    return new ContactServiceHolder(LayoutInflater.from(context)
                            .inflate(R.layout.m_task_screenshot_detail_footer_layout, parent, false));
                }

                @Override
                public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
                    if (holder instanceof ContactServiceHolder)
                        ((ContactServiceHolder)holder).bindView();
                }
            });
            adapter.setHasMore(false);
        } else if (TaskApplication.channel.equals("galrarel")) {
            // This footer is only a blank full-width spacer 25dp tall, with nothing to bind.
            adapter.setFooter(new HeaderFooterAdapter.FooterCallback() {
                @Override
                public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 25));
                    View view = new View(context);
                    view.setLayoutParams(layoutParams);
                    return new EmptyFooterHolder(view);
                }

                @Override
                public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {

                }
            });
            adapter.setHasMore(false);
        }
        // All step interactions come back through this listener; the preview and delete callbacks
        // subtract one to turn the received position into a step index, matching scrollToStep and
        // refreshAfterUpload, which add one.
        adapter.setContentClickListener(new ScreenshotTaskStepAdapter.ContentClickListener() {
            @Override
            public void onLinkClick(String url) {
                // A null or empty URL, or one not starting with http, shows the extras_error toast
                // instead of opening the web page route.
                if (StringUtils2.isNotNull(url)) {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        RouteBuilder.newInstance("/common/baseweb")
                                .withString("prdUrl", url)
                                .navigation(context);
                    } else ToastUtils.showShortStr(context.getString(R.string.extras_error));
                } else ToastUtils.showShortStr(context.getString(R.string.extras_error));
            }

            @Override
            public void onCodeCopyClick(String code) {
                // An empty code is ignored without a toast; otherwise the text goes to the
                // clipboard and a short toast confirms it.
                if (StringUtils2.isNotNull(code)) {
                    MiscUtils.clipboardCopyText(context, code);
                    ToastUtils.showShortStr("复制成功");
                }
            }

            @Override
            public void onSavePictureClick(String url) {
                // The file name carries the current time in milliseconds, giving each save a
                // time-based .jpg name.
                PictureSaver.saveTaskPicture(Uri.parse(url),
                        "demo_save_" + System.currentTimeMillis() + ".jpg", context);
            }

            @Override
            public void onSavePictureAndScanClick(String url) {
                // Same naming as onSavePictureClick, but the picture goes through
                // PictureSaver.savePictureAndScan.
                PictureSaver.savePictureAndScan(Uri.parse(url),
                        "demo_save_" + System.currentTimeMillis() + ".jpg", context);
            }

            @Override
            public void onPicturePreview(int position, int index, List<String> imageUrls, String title) {
                openStepImageList(position - 1, index, imageUrls, title);
            }

            @Override
            public void onTextProofWriteListener(String value, int position, int index) {
                if (taskDetail != null && !ListUtils.isEmpty(taskDetail.taskStep)) {
                    for (int i = 0; i < taskDetail.taskStep.size(); i++) {
                        if (i == position) {
                            TaskStepEntity taskStepEntity = taskDetail.taskStep.get(i);
                            if (taskStepEntity != null && !ListUtils.isEmpty(taskStepEntity.content)) {
                                for (int j = 0; j < taskDetail.taskStep.get(i).content.size(); j++) {
                                    if (j == index) {
                                        TaskStepEntity.ContentVO contentVO = taskDetail.taskStep.get(i).content.get(j);
                                        if (contentVO != null) {
                                            // Mutates the shared content entry in place; the
                                            // adapter is not rebound here, and only the progress
                                            // is recomputed later.
                                            taskDetail.taskStep.get(i).content.get(j).value = value;
                                            // Any pending post is cancelled first, so edits less
                                            // than a second apart produce a single progress event
                                            // one second after the last.
                                            postRefreshDelayed(1000);
                                            break;
                                        }
                                    }
                                }
                                break;
                            } else break;
                        }
                    }
                }
            }

            @Override
            public void onScreenshotDeleteClick(int position) {
                // Deleting a screenshot reuses updateStepImage with an empty PhotoBean, so the
                // step's imageUrl becomes whatever getImageMax returns for that bean.
                updateStepImage(new PhotoBean(), position - 1);
            }
        });
    }

    /**
     * Builds one TaskStepImageBean for each non-blank URL, each carrying the step index in
     * stepTitle and the title in stepDetail, then opens the step image route at the tapped index;
     * a null or empty URL list does nothing.
     */
    private void openStepImageList(int position, int index, List<String> imageUrls, String title) {
        if (!ListUtils.isEmpty(imageUrls)) {
            ArrayList<TaskStepImageBean> imageBeans = new ArrayList<>();
            for (String url : imageUrls) {
                if (!StringUtils2.isNull(url)) {
                    TaskStepImageBean taskStepImageBean = new TaskStepImageBean();
                    taskStepImageBean.stepTitle = position;
                    taskStepImageBean.imageUrl = url;
                    taskStepImageBean.stepDetail = title;
                    imageBeans.add(taskStepImageBean);
                }
            }
            RouteBuilder.newInstance("/task/stepimage")
                    .withInt("position", position)
                    .withInt("index", index)
                    .withSerializable("stepImageList", imageBeans)
                    .navigation(context);
        }
    }

    /**
     * Does nothing without an adapter, a detail or any steps, so empty input leaves the current
     * rows in place.
     */
    private void refreshAdapterData(TaskDetailSecBean taskDetail) {
        if (adapter != null && taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep))
            adapter.setData(buildStepList(taskDetail.taskStep), taskDetail.applyStatus);
    }

    /**
     * Like refreshAdapterData, but it also passes the changed step's adapter position (step index
     * plus one) and posts the progress at once instead of after a delay.
     */
    private void refreshAfterUpload(TaskDetailSecBean taskDetail, int index) {
        if (adapter != null && taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep)) {
            adapter.setData(buildStepList(taskDetail.taskStep), taskDetail.applyStatus, index + 1);
            postRefreshDelayed(0);
        }
    }

    /**
     * Debounces progress posts: any pending refreshRunnable is removed before the new one is
     * queued, so at most one waits at a time.
     */
    private void postRefreshDelayed(long delay) {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, delay);
        }
    }

    /**
     * Prepares adapter rows in place on the shared entities: each gets num as its one-based index
     * in the original list, and text steps (type 1) get tempContent from their first content value
     * or an empty string. Null entries are dropped but still use up a number, e.g. [A, null, B]
     * gives A "1" and B "3". Returns null for a null or empty input.
     */
    private List<TaskStepEntity> buildStepList(List<TaskStepEntity> taskStepEntities) {
        List<TaskStepEntity> list = null;
        if (ListUtils.isNotEmpty(taskStepEntities)) {
            list = new ArrayList<>();
            for (int i = 0; i < taskStepEntities.size(); i++) {
                TaskStepEntity taskStep = taskStepEntities.get(i);
                if (taskStep != null) {
                    taskStep.num = String.valueOf(i + 1);
                    if (taskStep.type == 1) {
                        List<TaskStepEntity.ContentVO> content = taskStep.content;
                        if (ListUtils.isNotEmpty(content)) {
                            TaskStepEntity.ContentVO childContentVO = content.get(0);
                            if (childContentVO != null && StringUtils2.isNotNull(childContentVO.value)) {
                                taskStep.tempContent = childContentVO.value;
                            } else taskStep.tempContent = "";
                        } else taskStep.tempContent = "";
                    }
                    list.add(taskStep);
                }
            }
        }
        return list;
    }

    /**
     * Sets the image URL of the step at this index from the photo's getImageMax, then refreshes; a
     * null photo, a null step or an index outside the list changes nothing.
     */
    void updateStepImage(PhotoBean photo, int position) {
        if (taskDetail != null && !ListUtils.isEmpty(taskDetail.taskStep)) {
            for (int i = 0; i < taskDetail.taskStep.size(); i++) {
                if (i == position && photo != null) {
                    TaskStepEntity taskStepEntity = taskDetail.taskStep.get(i);
                    if (taskStepEntity != null) {
                        taskDetail.taskStep.get(i).imageUrl = photo.getImageMax();
                        refreshAfterUpload(taskDetail, position);
                    }
                }
            }
        }
    }

    /**
     * Walks the steps in order, stops at the first unfinished one, scrolls to it and returns
     * false. A step is unfinished if it is a text step (type 1) with any null content entry or
     * empty value, or a screenshot step (type 2) with no imageUrl. Text steps with no content
     * list, other types and null steps count as done, and a missing detail or empty step list
     * returns true.
     */
    boolean checkCompleted() {
        if (taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep)) {
            List<TaskStepEntity> taskStep = taskDetail.taskStep;
            for (int i = 0; i < taskStep.size(); i++) {
                TaskStepEntity taskStepEntity = taskStep.get(i);
                if (taskStepEntity != null) {
                    if (taskStepEntity.type == 1) {
                        List<TaskStepEntity.ContentVO> content = taskStepEntity.content;
                        if (ListUtils.isNotEmpty(content)) {
                            for (TaskStepEntity.ContentVO vo : content) {
                                if (vo == null || StringUtils2.isNull(vo.value)) {
                                    scrollToStep(i);
                                    return false;
                                }
                            }
                        }
                    } else if (taskStepEntity.type == 2) {
                        if (StringUtils2.isNull(taskStepEntity.imageUrl)) {
                            scrollToStep(i);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Adds one to turn the step index into the adapter position, matching the minus one used in
     * the adapter callbacks.
     */
    private void scrollToStep(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position + 1);
        }
    }

    /**
     * Serializes answers for submission: a type 2 step yields one entry with type 2, its imageUrl
     * and the step title, and each non-null content of a type 1 step yields one entry with type 1,
     * its value and its own title. For example, a text step with two contents followed by a
     * screenshot step gives three entries. Other types add nothing, and the result is null when
     * there is no detail or no step.
     */
    String buildSubmitConditions() {
        String conditions = null;
        if (taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep)) {
            List<TaskSubmitCondition> lists = new ArrayList<>();
            List<TaskStepEntity> taskStepEntities = taskDetail.taskStep;
            for (TaskStepEntity stepEntity : taskStepEntities) {
                if (stepEntity != null) {
                    if (stepEntity.type == 2) {
                        TaskSubmitCondition submitCondition = new TaskSubmitCondition();
                        submitCondition.type = 2;
                        submitCondition.content = stepEntity.imageUrl;
                        submitCondition.title = stepEntity.title;
                        lists.add(submitCondition);
                    } else if (stepEntity.type == 1) {
                        List<TaskStepEntity.ContentVO> contentVOs = stepEntity.content;
                        if (ListUtils.isNotEmpty(contentVOs)) {
                            for (TaskStepEntity.ContentVO contentVO : contentVOs) {
                                if (contentVO != null) {
                                    TaskSubmitCondition submitCondition = new TaskSubmitCondition();
                                    submitCondition.type = 1;
                                    submitCondition.content = contentVO.value;
                                    submitCondition.title = contentVO.title;
                                    lists.add(submitCondition);
                                }
                            }
                        }
                    }
                }
            }
            conditions = JsonUtils.GsonString(lists);
        }
        return conditions;
    }

    /**
     * Same walk as buildSubmitConditions, but each entry carries the step's taskResultApplyId
     * instead of a title, so all text entries from one step share that id.
     */
    String buildEditConditions() {
        String conditions = null;
        if (taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep)) {
            List<TaskEditCondition> lists = new ArrayList<>();
            List<TaskStepEntity> taskStepEntities = taskDetail.taskStep;
            for (TaskStepEntity stepEntity : taskStepEntities) {
                if (stepEntity != null) {
                    if (stepEntity.type == 2) {
                        TaskEditCondition editCondition = new TaskEditCondition();
                        editCondition.type = 2;
                        editCondition.content = stepEntity.imageUrl;
                        editCondition.taskResultApplyId = stepEntity.taskResultApplyId;
                        lists.add(editCondition);
                    } else if (stepEntity.type == 1) {
                        List<TaskStepEntity.ContentVO> contentVOs = stepEntity.content;
                        if (ListUtils.isNotEmpty(contentVOs)) {
                            for (TaskStepEntity.ContentVO contentVO : contentVOs) {
                                if (contentVO != null) {
                                    TaskEditCondition editCondition = new TaskEditCondition();
                                    editCondition.type = 1;
                                    editCondition.content = contentVO.value;
                                    editCondition.taskResultApplyId = stepEntity.taskResultApplyId;
                                    lists.add(editCondition);
                                }
                            }
                        }
                    }
                }
            }
            conditions = JsonUtils.GsonString(lists);
        }
        return conditions;
    }

    // Returns {filled count, step count} for text and screenshot steps, or null without steps.
    int[] getProgress() {
        int[] progressArray = null;
        if (taskDetail != null) {
            List<TaskStepEntity> taskSteps = taskDetail.taskStep;
            if (ListUtils.isNotEmpty(taskSteps)) {
                progressArray = new int[2];
                int completeCount = 0;
                int totalCount = 0;
                for (TaskStepEntity taskStep : taskSteps) {
                    // Only text and screenshot steps add to the total, but one step can add up to
                    // two to the complete count: one for a filled first content value and one for
                    // a non-empty imageUrl.
                    if (taskStep != null && (taskStep.type == 1 || taskStep.type == 2)) {
                        totalCount++;
                        List<TaskStepEntity.ContentVO> content = taskStep.content;
                        if (ListUtils.isNotEmpty(content)) {
                            TaskStepEntity.ContentVO contentVO = content.get(0);
                            if (contentVO != null && StringUtils2.isNotNull(contentVO.value)) {
                                completeCount++;
                            }
                        }
                        if (StringUtils2.isNotNull(taskStep.imageUrl)) {
                            completeCount++;
                        }
                    }
                }
                progressArray[0] = completeCount;
                progressArray[1] = totalCount;
            }
        }
        return progressArray;
    }

    /**
     * Detaches the content callbacks so the adapter no longer calls back into this manager and the
     * context it holds.
     */
    void clearListener() {
        if (adapter != null) adapter.setContentClickListener(null);
    }

    /**
     * Inner class, so bindView reads the manager's current taskDetail and context each time the
     * header is bound.
     */
    public class BaseInfoHolder extends RecyclerView.ViewHolder {
        private TextView taskNameTv;
        private TextView moneyTv;
        private TextView countTv;
        private ImageView logoIv;
        private TextView ticketTv;
        private TextView addMoneyTv;
        private LinearLayout introLayout;
        private TextView introContentTv;

        BaseInfoHolder(View itemView) {
            super(itemView);
            taskNameTv = itemView.findViewById(R.id.m_task_screenshot_base_info_task_name_tv);
            moneyTv = itemView.findViewById(R.id.m_task_screenshot_base_info_money_tv);
            countTv = itemView.findViewById(R.id.m_task_screenshot_base_info_count_tv);
            logoIv = itemView.findViewById(R.id.m_task_screenshot_base_info_logo_iv);
            ticketTv = itemView.findViewById(R.id.m_task_screenshot_base_info_ticket_tv);
            addMoneyTv = itemView.findViewById(R.id.m_task_screenshot_base_info_add_money_tv);
            introLayout = itemView.findViewById(R.id.m_task_screenshot_detail_introduction_ll);
            introContentTv = itemView.findViewById(R.id.m_task_screenshot_detail_introduction_content_tv);
        }

        /**
         * Fields with empty values are left as inflated rather than cleared, except the
         * introduction, ticket and add-money views, which are hidden.
         */
        public void bindView() {
            if (taskDetail != null) {
                if (StringUtils2.isNotNull(taskDetail.taskDesc)) {
                    introLayout.setVisibility(View.VISIBLE);
                    introContentTv.setText(taskDetail.taskDesc);
                } else introLayout.setVisibility(View.GONE);

                if (StringUtils2.isNotNull(taskDetail.logoUrl)) {
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(logoIv, taskDetail.logoUrl,
                            DensityUtil.dp2px(context, 8), 0);
                }

                if (StringUtils2.isNotNull(taskDetail.name)) {
                    taskNameTv.setText(taskDetail.name);
                }

                // payType 1 shows the score with its unit in the accent colour. Any other payType
                // shows the price, and ticket money is appended only when applyStatus is 30, or 20
                // with appealStatus 0, and ticketMoney parses above zero.
                if (taskDetail.payType == 1) {
                    if (StringUtils2.isNotNull(taskDetail.score)) {
                        moneyTv.setText(PriceUtils.getPrice(taskDetail.score, "青豆"));
                        moneyTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    }
                } else {
                    if (taskDetail.applyStatus == 30 ||
                            (taskDetail.applyStatus == 20 && taskDetail.appealStatus == 0)) {
                        if (StringUtils2.isNotNull(taskDetail.price)) {
                            // Example: price "5" and ticketMoney "1.5" give "5" at size 24
                            // followed by "元 + 1.5" at size 14, both bold; ticketMoney "0" gives
                            // just "5元".
                            moneyTv.setText(new SpanUtils().append(taskDetail.price).setFontSize(24, true).setBold()
                                    .append("元" + (StringUtils2.isNotNull(taskDetail.ticketMoney)
                                            && ParseUtils.parseStringToDouble(taskDetail.ticketMoney) > 0
                                            ? (" + " + taskDetail.ticketMoney) : "")).setFontSize(14, true).setBold()
                                    .create());
                        }
                    } else {
                        if (StringUtils2.isNotNull(taskDetail.price)) {
                            moneyTv.setText(new SpanUtils().append(taskDetail.price).setFontSize(24, true).setBold()
                                    .append("元").setFontSize(14, true).setBold()
                                    .create());
                        }
                    }
                }

                // Quantity 10 and applyCnt 3 show a remaining count of 7; a negative remainder,
                // when applyCnt exceeds quantity, leaves countTv unchanged.
                int leftCount = taskDetail.quantity - taskDetail.applyCnt;
                if (leftCount >= 0)
                    countTv.setText(("剩余" + leftCount + "份"));

                // The ticket and add-money hints appear only for applyStatus 0, and the add-money
                // text is also hidden when SwitchCheck.isSimpleTask reports a simple task.
                if (taskDetail.applyStatus == 0) {
                    if (StringUtils2.isNotNull(taskDetail.canReceiveTickets)) {
                        ticketTv.setVisibility(View.VISIBLE);
                        ticketTv.setText(taskDetail.canReceiveTickets);
                    } else ticketTv.setVisibility(View.GONE);

                    if (StringUtils2.isNotNull(taskDetail.ticketMaxMsg) && !SwitchCheck.isSimpleTask(context)) {
                        addMoneyTv.setVisibility(View.VISIBLE);
                        addMoneyTv.setText(taskDetail.ticketMaxMsg);
                    } else addMoneyTv.setVisibility(View.GONE);
                } else {
                    ticketTv.setVisibility(View.GONE);
                    addMoneyTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Footer row for the student channel that opens customer service through
     * CustomerServiceHelper.
     */
    class ContactServiceHolder extends RecyclerView.ViewHolder {
        private TextView contactTv;

        ContactServiceHolder(View itemView) {
            super(itemView);
            contactTv = itemView.findViewById(R.id.m_task_screenshot_detail_contact_service_tv);
        }

        public void bindView() {
            contactTv.setText(new SpanUtils().append("遇到问题, 你可以 ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.c_9c9c9c))
                    .append("联系客服").setForegroundColor(ContextCompat.getColor(context, R.color.colorAccent)).create());
            contactTv.setOnClickListener(new MeiqiaClickListener(this));
            contactTv.setOnClickListener(new MeiqiaStatClickListener(this));
        }

        final void onMeiqiaClick(View view) {
            CustomerServiceHelper.getInstance().toMeiqia(context);
        }

        /**
         * Besides opening customer service, it records action 8 against the task through
         * statisticAction.
         */
        final void onContactClick(View view) {
            CustomerServiceHelper.getInstance().toMeiqia(context);
            statisticAction(trackPosition, 8);
        }
    }

    private class EmptyFooterHolder extends RecyclerView.ViewHolder {
        public EmptyFooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Skips the record when no track position was given; a missing detail reports a task id of 0.
     */
    private void statisticAction(TrackPositionIdEntity trackPosition, long actionId) {
        if (trackPosition != null) {
            EventStatistics.statisticTaskEventActionC(trackPosition, actionId, taskDetail == null ? 0 : taskDetail.taskBaseId);
        }
    }
}
