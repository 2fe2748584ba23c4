/*
 * Loads a task's details by id and hosts the fragment that matches the task's category. initView
 * reads the ids and flags from the intent extras and asks the presenter for the detail.
 * showTaskDetail then swaps in the screenshot, demo, answer or news fragment under one shared tag,
 * hiding the activity's own toolbar and default view. Unknown categories and load failures show a
 * retry page that reloads the same id. Activity results are passed on to the attached fragments,
 * and key presses go to the news fragment when it is showing.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.contract.TaskDetailLoadContract;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.presenter.TaskDetailPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

@Route(path = "/smallTask/detail")
public class TaskDetailContainerActivity extends AbsBackActivity<TaskDetailLoadContract.Presenter> implements TaskDetailLoadContract.View2 {

    /**
     * Used as the tag for every hosted fragment, so onKeyDown can find whichever one is current.
     */
    private static final String TAG = TaskDetailContainerActivity.class.getSimpleName();
    private View commonToolbar;
    private QtsEmptyView emptyView;
    private View defaultView;
    private FragmentManager fragmentManager;

    /**
     * -1 stands for no position when the extras do not supply one.
     */
    private int taskBasePosition = -1;
    private long taskBaseId;
    public static final String ARG_ACTIVITY_ID = "activityId";
    private long activityId;
    private String extraText;
    private boolean isEditTask;

    @Override
    protected int getLayoutId() {
        return R.layout.user_task_detail_container;
    }

    @Override
    protected void initView() {
        new TaskDetailPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no task id to load, so the screen closes after a toast.
        if (bundle == null) {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            finish();
        } else {
            commonToolbar = findViewById(R.id.common_toolbar);
            setTitle("小任务");
            setBackIcon(R.drawable.back_dark);

            defaultView = findViewById(R.id.default_view);
            emptyView = findViewById(R.id.empty);

            // Missing keys fall back to id 0, position -1 and not editing.
            taskBaseId = BundleParser.parse(bundle, "taskBaseId", 0L);
            activityId = BundleParser.parse(bundle, "activityId", 0L);
            taskBasePosition = BundleParser.parse(bundle, "taskBasePosition", -1);
            isEditTask = BundleParser.parse(bundle, "is_edit_task", false);

            fragmentManager = getSupportFragmentManager();
            presenter.getTaskDetail(taskBaseId);
        }
    }

    @Override
    public void showTaskDetail(TaskDetailSecBean bean) {

        // Category 0 is a screenshot task, 1 a demo, 2 an answer and 3 a news task; each hosted
        // fragment replaces the activity's toolbar and default view, which are hidden.
        if (bean.category == 0) {
            defaultView.setVisibility(View.GONE);
            commonToolbar.setVisibility(View.GONE);
            toFragment(ScreenshotTaskDetailFragment.getInstance(bean, activityId, isEditTask));
        } else if (1 == bean.category) {
            defaultView.setVisibility(View.GONE);
            commonToolbar.setVisibility(View.GONE);
            toFragment(TaskDemoDetailFragment.getInstance(bean));
        } else if (2 == bean.category) {
            defaultView.setVisibility(View.GONE);
            commonToolbar.setVisibility(View.GONE);
            toFragment(TaskAnswerDetailFragment.getInstance(bean, activityId, extraText));
        }else if (3 == bean.category) {
            defaultView.setVisibility(View.GONE);
            commonToolbar.setVisibility(View.GONE);
            toFragment(TaskNewsDetailFragment.getInstance(bean, taskBasePosition));
        } else {
            // Any other category value is treated like a failed load.
            showBad();
        }
    }

    @Override
    public void showBad() {
        emptyView.setImage(R.drawable.no_net);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
        // The retry click reloads with the same taskBaseId through onRetryClick.
        emptyView.setOnClickListener(new TaskDetailContainerClickListener(this));
    }

    /**
     * 加载失败页点击重试
     */
    final void onRetryClick(View ignoredView) {
        presenter.getTaskDetail(taskBaseId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every attached fragment, so a fragment whose request was
        // started through the host still receives the result.
        if (fragmentManager.getFragments() != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // Only the news fragment gets key events; all other cases use the default handling.
        if (fragment instanceof TaskNewsDetailFragment) {
            return ((TaskNewsDetailFragment) fragment).onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void toFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replacing under the shared tag keeps at most one detail fragment in the container;
        // allowing state loss lets a late detail response still commit after state has been saved.
        ft.replace(R.id.lay_detail_container, fragment, TAG);
        ft.commitAllowingStateLoss();
    }
}
