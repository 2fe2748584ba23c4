/*
 * Shows one questionnaire task, collects the chosen options and submits them. The task bean and
 * activity id arrive as arguments. onCreateView builds the presenter with the bean, and
 * onViewCreated binds views and asks for the detail. showAnswerDetail fills the header, builds the
 * option adapter and rebuilds the conditions list on every selection change. On a successful
 * submit, showSubmitSuccess broadcasts UPDATE_SIGN_TASK_FRAGMENT, returns the pay type, amount and
 * apply id to the activity, and finishes it.
 */
package com.obdatix.customer.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.QuestionOptionAdapter;
import com.obdatix.customer.task.contract.AnswerDetailContract;
import com.obdatix.customer.task.entity.ConditionBean;
import com.obdatix.customer.task.entity.OptionBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.presenter.TaskAnswerPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskAnswerDetailFragment extends AbsFragment<AnswerDetailContract.Presenter> implements AnswerDetailContract.View2 {
    /**
     * The simple class name doubles as the bundle key for the detail bean.
     */
    private static final String tag = TaskAnswerDetailFragment.class.getSimpleName();
    private TextView titleView, contentView, tipsView, countView;
    private RecyclerView recyclerView;
    private ImageView backgroundView;
    private Button submitButton;

    private QuestionOptionAdapter optionAdapter;
    private TaskDetailSecBean detailBean;
    private String payText = "";
    /**
     * Rebuilt from the adapter's options on every change and sent as it stands on submit; created
     * in onCreate, so it is not null once the view exists.
     */
    private List<ConditionBean> conditions;
    /**
     * Fixed track position used for both the view and the submit statistics.
     */
    private TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1153L, 1001L);
    private long activityId;

    public static Fragment getInstance(TaskDetailSecBean detailBean, long activityId, String page) {
        TaskAnswerDetailFragment fragment = new TaskAnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(tag, detailBean);
        bundle.putLong("activityId", activityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments detailBean stays null and activityId 0, and the statistics methods
        // then report task id 0.
        if (getArguments() != null) {
            detailBean = (TaskDetailSecBean) getArguments().getSerializable(tag);
            activityId = getArguments().getLong("activityId", 0L);
        }
        conditions = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built before the view is returned so that onViewCreated can call
        // presenter.getAnswerDetail.
        new TaskAnswerPresenter(this, detailBean);
        return inflater.inflate(R.layout.activity_answer_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        tipsView = (TextView) view.findViewById(R.id.tips);
        countView = (TextView) view.findViewById(R.id.count);
        submitButton = (Button) view.findViewById(R.id.submit);
        backgroundView = (ImageView) view.findViewById(R.id.task_bg);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // optionAdapter is set only after the detail arrives, so an earlier tap submits
                // nothing but is still counted. A logged-out user is sent to login and that tap is
                // not counted.
                if (optionAdapter != null) {
                    if (LogoutChecker.isLogout(getContext())) {
                        RouteBuilder.newInstance("/login/login").navigation(getActivity());
                        return;
                    } else {
                        presenter.submitConditions(conditions, detailBean.taskBaseId, activityId);
                    }
                }
                statisticSubmit();
            }
        });
        presenter.getAnswerDetail();
    }

    @Override
    public void showAnswerDetail(TaskDetailSecBean result) {
        // 问题选项
        optionAdapter = new QuestionOptionAdapter(result);
        countView.setText(result.applyCnt + "\n人已参与");
        if (!TextUtils.isEmpty(result.name)) {
            titleView.setText(result.name);
        }
        if (!TextUtils.isEmpty(result.taskDesc)) {
            contentView.setText(result.taskDesc);
        }
        // payType 1 advertises the score in points, and any other value advertises the price in
        // the currency unit; payText keeps the same label.
        if (result.payType == 1) {
            tipsView.setText("参与答题即可获得" + result.score + "青豆");
            tipsView.setTextColor(getResources().getColor(R.color.c_ff8000));
            tipsView.setBackgroundResource(R.drawable.shape_orange_10r);
            payText = result.score + "青豆";
        } else {
            tipsView.setText("参与答题即可获得" + result.price + "元");
            tipsView.setTextColor(getResources().getColor(R.color.c_ff8000));
            tipsView.setBackgroundResource(R.drawable.shape_orange_10r);
            payText = result.price + "元";
        }
        optionAdapter.setChangeListener(new QuestionOptionAdapter.ChangeListener() {
            @Override
            public void onChange(List<OptionBean> optionBeans) {
                // Walks the options in order and counts a new question each time the taskId
                // differs from the previous shown option, so options of one question must sit
                // together. For example, shown options from questions 5, 5 and 7 give number 2 and
                // three conditions, which enables submit for a two-question task.
                conditions.clear();
                int number = 0;
                long taskId = -1;
                // 根据选择情况填充conditions
                for (OptionBean optionBean : optionBeans) {
                    if (optionBean.isShow()) {
                        if (optionBean.getTaskId() != taskId) {
                            number++;
                            taskId = optionBean.getTaskId();
                        }
                        ConditionBean bean = new ConditionBean();
                        bean.setTaskId(optionBean.getTaskId());
                        // The option number is turned into a string by concatenation.
                        bean.setNumOrders(optionBean.getOptionNum() + "");
                        bean.setType(optionBean.getQuestionType());
                        bean.setUserRemark(optionBean.getContent());
                        conditions.add(bean);
                    }
                }
                submitButton.setEnabled(number >= detailBean.questions.size());
            }
        });

        ImageLoaderHolder.getLoader().displayImage(backgroundView,result.background);
        recyclerView.setAdapter(optionAdapter);
        statisticView();
    }

    @Override
    public void showSubmitSuccess(long taskApplyId) {
        // The broadcast reaches SignTaskFragment's receiver, which reloads page 1; the extras use
        // the keys SpeedTaskMainActivity reads under REQUEST_PAY.
        if(detailBean != null) {
            BroadcastUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
            Intent intent = new Intent();
            intent.putExtra("key_task_pay_type", detailBean.payType);
            intent.putExtra("key_task_pay_count", detailBean.payType == 1 ? detailBean.score : detailBean.price);
            intent.putExtra("taskApplyId", taskApplyId);
            getActivity().setResult(Activity.RESULT_OK, intent);
            EventStatistics.statisticNewEventAction(detailBean.taskBaseId, 2, "108110011002", 2);
            getActivity().finish();
        }
    }

    private void initToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar only when the host already has one; the cast
        // assumes an AppCompatActivity host.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        }
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        TextView mTitle = (TextView) view.findViewById(R.id.toolbarTitle);
        mTitle.setText("小任务");
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                onNavigationClick(v);
            }
        });
    }

    final void onNavigationClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a view event on each resume when a bean is present, in addition to the one in
        // showAnswerDetail.
        if (detailBean != null) {
            statisticView();
        }
    }

    private void statisticSubmit() {
        // The event id is the two track position values and 1001 joined as text.
        EventStatistics.statisticNewEventAction(detailBean == null ? 0 : detailBean.taskBaseId, 2, String.valueOf(trackBean.positionFir) + trackBean.positionSec + String.valueOf(1001L), 2);
    }

    private void statisticView() {
        EventStatistics.statisticTaskEventActionP(trackBean, 1L, detailBean == null ? 0 : detailBean.taskBaseId);
    }
}
