/*
 * Shows the details of a mini-program trial task and drives its trial button. The task bean
 * arrives through fragment arguments and is rendered into the price, tips and contact views.
 * onStart asks the presenter for the apply state with isClickBtn false, and a button click asks
 * again with true. showDemoBtn then either disables the button or, for a click that was not yet
 * successful, opens the mini program through WeChat with the login token and task id appended to
 * its path. Clicks and page views are reported with trackBean and the task id, and destroying the
 * fragment sends a broadcast.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.PriceUtils;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.contract.WeChatDemoContract;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.presenter.WeChatDemoPresenter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

public class TaskDemoDetailFragment extends AbsFragment<WeChatDemoContract.Presenter> implements View.OnClickListener, WeChatDemoContract.View2 {

    /**
     * Bundle key for the task bean; getInstance writes it and onCreateView reads it back.
     */
    private static final String KEY_TASK_DETAIL = TaskDemoDetailFragment.class.getSimpleName();

    private TextView priceView;
    private TextView contentView;
    /** 联系客服**/
    private TextView contactServiceView;
    private Button demoButton;
    private ImageView logoView;
    private View dummyBgView;
    private TaskDetailSecBean detailBean;
    /** 埋点**/
    private TrackPositionIdEntity trackBean = new TrackPositionIdEntity(1130L, 1001L);

    public static Fragment getInstance(TaskDetailSecBean bean) {
        TaskDemoDetailFragment fragment = new TaskDemoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TASK_DETAIL, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before the view exists so that initViews can bail out on a missing bean.
            detailBean = (TaskDetailSecBean) getArguments().getSerializable(KEY_TASK_DETAIL);
        }
        return inflater.inflate(R.layout.task_activity_detail_demo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    protected void initViews(View view) {
        // With no bean the host activity is closed and no views or presenter are set up; onStart
        // and onResume also skip their work in this case.
        if (detailBean == null) {
            ToastUtils.showShortStr("数据异常");
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // The presenter is built only when the bean exists, and onStart, which uses it, checks
            // for the bean first.
            new WeChatDemoPresenter(this);

            setupToolbar(view);

            priceView = view.findViewById(R.id.price);
            contentView = view.findViewById(R.id.content);
            demoButton = view.findViewById(R.id.btn);
            logoView = view.findViewById(R.id.step_logo);
            dummyBgView = view.findViewById(R.id.dummy_bg);
            contactServiceView = view.findViewById(R.id.m_task_demo_detail_contact_service_tv);

            demoButton.setOnClickListener(this);
            contactServiceView.setOnClickListener(this);

            showDemoDetail(detailBean);
        }
    }

    @Override
    public void showDemoDetail(TaskDetailSecBean bean) {
        // The placeholder background is hidden once real data is drawn.
        dummyBgView.setVisibility(View.GONE);
        this.detailBean = bean;
        if (!TextUtils.isEmpty(bean.logoUrl)) {
            Glide.with(logoView).load(bean.logoUrl).into(logoView);
        }
        // A payType of 1 shows the score in "青豆" in the accent colour; any other value shows the
        // cash price in yuan in orange.
        if (bean.payType == 1) {
            priceView.setText(PriceUtils.getPrice(bean.score, "青豆"));
            priceView.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            priceView.setTextColor(getResources().getColor(R.color.c_ff8000));
            priceView.setText(PriceUtils.getPrice(bean.price, "元"));
        }

        String demoDetailText;
        // Picks the tip template with or without the extra applet tips.
        if (TextUtils.isEmpty(bean.appletTips)) {
            demoDetailText = getString(R.string.demo_detail_tips, bean.appletName);
        } else {
            demoDetailText = getString(R.string.demo_detail_tips_b, bean.appletName, bean.appletTips);
        }

        SpannableString tips;
        // A playTime of 0 means no minimum duration, so the text ends in "任意时间" with no highlight.
        if (bean.playTime == 0) {
            tips = new SpannableString(demoDetailText + "任意时间");
        } else {
            tips = new SpannableString(demoDetailText + bean.playTime + "秒钟");
            // Only the digits are coloured; e.g. a tip text 20 chars long with playTime 30 spans
            // indices 20 to 22, leaving "秒钟" uncoloured.
            tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_ff8000)), demoDetailText.length(), demoDetailText.length() + (Integer.toString(bean.playTime)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(tips);

        // Two runs: a grey prompt followed by the accent-coloured "联系客服" that acts as the link.
        contactServiceView.setText(new SpanUtils()
                .append("遇到问题, 你可以 ")
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.c_9c9c9c))
                .append("联系客服")
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .create()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on each destroy so that receivers of this action can refresh the task list.
        BroadcastUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
    }

    @Override
    public void showDemoBtn(BaseResponse response, boolean isClickBtn) {
        // Success means the trial is already recorded: a click shows "已经试玩", while the check from
        // onStart shows "试玩完成". Either way the button is disabled.
        if (response.getSuccess()) {
            demoButton.setText(isClickBtn ? "已经试玩" : "试玩完成");
            demoButton.setEnabled(false);
        } else {
            // A non-success response only opens the mini program when it came from a button click,
            // not from the onStart check.
            if (isClickBtn) {
                openMiniApp();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged-out users get no state check, so the button keeps its layout default.
        if (detailBean != null && !LogoutChecker.isLogout(getContext())) {
            presenter.getDemoApplyState(detailBean.taskBaseId, false);
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int vId = v.getId();
        if (R.id.btn == vId) {
            // Logged-out clicks are sent to the login route instead of checking the apply state.
            if (LogoutChecker.isLogout(v.getContext())) {
                ToastUtils.showShortStr(R.string.should_login);
                RouteBuilder.newInstance("/login/login").navigation(v.getContext());
            } else {
                // Passing true makes a non-success response launch the mini program in
                // showDemoBtn.
                presenter.getDemoApplyState(detailBean.taskBaseId, true);
                // Round 1 marks the trial button click; the contact click below uses round 2.
                trackClick(trackBean, 1);
            }
        } else if (vId == R.id.m_task_demo_detail_contact_service_tv) {
            CustomerServiceHelper.getInstance().toMeiqia(getActivity());
            trackClick(trackBean, 2);
        }
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        this.setHasOptionsMenu(true);
        toolbar.setNavigationIcon(R.drawable.back_white);
        TextView title = (TextView) view.findViewById(R.id.toolbarTitle);
        title.setText("小任务");

        toolbar.setNavigationOnClickListener(new TaskDemoDetailClickListener(this));
    }

    /**
     * 返回按钮点击回调
     */
    final void onBackClick(View ignoredView) {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     *
     *   打开小程序
     */

    private void openMiniApp() {
        // Without WeChat installed the user only sees a prompt to install it.
        if (ApiSignUtil.isWeixinAvilible(getContext())) {
            if (detailBean.midApplet == null) {
                ToastUtils.showShortStr("数据异常");
            } else {
                Gson gson = new Gson();
                // param holds a JSON list of key/value pairs; only the "path" entry is changed,
                // e.g. "pages/a" becomes "pages/a?token=<token>&taskId=42".
                List<JumpParamEntity> arrJumpParamEntity = gson.fromJson(detailBean.midApplet.param, new TypeToken<List<JumpParamEntity>>() {}.getType());
                for (JumpParamEntity jpe : arrJumpParamEntity) {
                    if ("path".equals(jpe.key)) {
                        jpe.value = jpe.value + "?token=" + DBUtil.getToken(getContext())+"&taskId="+detailBean.taskBaseId;
                    }
                }
                // The rewritten list is used only for this jump. The stored param is restored
                // afterwards, so a later call starts from the original path.
                String originalParam = detailBean.midApplet.param;
                detailBean.midApplet.param = gson.toJson(arrJumpParamEntity);
                JumpUtil.jump(getContext(), detailBean.midApplet);
                detailBean.midApplet.param = originalParam;
            }
        } else {
            ToastUtils.showShortStr("请先安装微信哦~");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailBean != null) {
            trackPageView();
        }
    }

    /**
     * 任务详情点击事件 position2 round = 1 round = 2
     */
    private void trackClick(TrackPositionIdEntity bean, long round) {
        if (bean != null) {
            // Reports task id 0 when no bean is present.
            EventStatistics.statisticTaskEventActionC(bean, round, detailBean == null ? 0 : detailBean.taskBaseId);
            // Logs the same ids that were just reported, with event type 2 for a click.
            LogUtil.i("-->", "click: positionFir = " + bean.positionFir + "\tpositionSec = " + bean.positionSec + "\tpositionThi = " + round + "\tevent_type = " + 2);
        }
    }

    /**
     * 任务详情页面展现
     */
    private void trackPageView() {
        // Page views use round 1 and the same task-id fallback as clicks.
        EventStatistics.statisticTaskEventActionP(trackBean, 1L, detailBean == null ? 0 : detailBean.taskBaseId);
    }


}
