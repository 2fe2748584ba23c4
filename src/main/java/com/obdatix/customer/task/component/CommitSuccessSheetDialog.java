/*
 * Bottom sheet shown after a submission succeeds. getInstance stores the SubmitZipResp in the
 * fragment arguments. onViewCreated finds the views and calls bindResult, which starts the audit
 * countdown, optionally shows a share button and fills the recommended task list. Clicks and
 * lifecycle events go to an optional CommitSuccessListener; the guide-popup query only reaches a
 * listener set before onActivityCreated. Within one instance the countdown timer is created at
 * most once, and it is cancelled when the sheet is dismissed.
 */
package com.obdatix.customer.task.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.share.ShareHelper;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskListAdapter;
import com.obdatix.customer.task.entity.SubmitResultResp;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;

public class CommitSuccessSheetDialog extends BottomSheetDialogFragment {

    /**
     * Bundle key, the class's fully qualified name. getInstance writes the response under it and
     * onViewCreated reads it back.
     */
    private static String resultKey = CommitSuccessSheetDialog.class.getName();

    /**
     * Optional host callback. Every use is null-checked, so events that fire before it is set are
     * silently dropped.
     */
    private CommitSuccessListener listener;
    private View rootView;

    public interface CommitSuccessListener {

        /**
         * 分享按钮
         */
        void onShare();

        /**
         * 查询是否有双重引导弹窗
         */
        void onQueryDoubleGuidePopup();

        /**
         * 弹窗关闭
         */
        void onDismiss();

        /**
         * 推荐任务点击
         *
         * @param taskBean
         */
        void onItemClickListener(TaskBean taskBean);
    }

    private View closeView;
    private ListView recommendListView;
    private View recommendLayout;
    private Button shareButton;
    private TextView auditingTimeView;
    /**
     * Created lazily by startCountDown and cancelled in onDismiss, so no tick rewrites
     * auditingTimeView after the sheet closes.
     */
    private CountDownTimer countDownTimer;

    /**
     * The response goes into the arguments Bundle, so it comes back when the fragment is
     * recreated. The listener is a plain field and must be set again on a new instance.
     */
    public static CommitSuccessSheetDialog getInstance(SubmitZipResp submitZipResp) {
        CommitSuccessSheetDialog CommitSuccessSheetDialog = new CommitSuccessSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(resultKey, submitZipResp);
        CommitSuccessSheetDialog.setArguments(bundle);
        return CommitSuccessSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_dialog_commit_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.m_task_task_dialog_commit_root_view);
        recommendLayout = view.findViewById(R.id.recommend_layout);
        recommendListView = view.findViewById(R.id.recommend_task_list);
        shareButton = view.findViewById(R.id.bt_share);
        auditingTimeView = view.findViewById(R.id.auditing_time);
        closeView = view.findViewById(R.id.close);

        // Binding uses the views looked up above, so it must come after them. Without arguments,
        // the sheet shows only its static layout.
        if (getArguments() != null) {
            bindResult((SubmitZipResp) getArguments().getSerializable(resultKey));
        }

        // While the list can still scroll up, ancestors are asked not to intercept, so the list
        // scrolls itself. At the top, the parent sheet may take the gesture, for example to be
        // dragged down. Returning false keeps the list's normal touch handling.
        recommendListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!recommendListView.canScrollVertically(-1)) {
                    recommendListView.requestDisallowInterceptTouchEvent(false);
                } else {
                    recommendListView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dismiss();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, so a listener set right after show() still receives
        // this query.
        if (listener != null) {
            listener.onQueryDoubleGuidePopup();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The timer is cancelled before the host is notified, so no further tick touches the
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setCommitSuccessListener(CommitSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Each part is optional. A null result binds nothing. A null SubmitResultResp skips the
     * countdown and share button. A null task list, or null results, leaves the recommend section
     * as the layout defines it.
     */
    private void bindResult(@Nullable SubmitZipResp result) {
        if (result != null) {
            SubmitResultResp submitResultResp = result.getSubmitResultResp();
            if (submitResultResp != null) {
                startCountDown(submitResultResp.getAuditSecond());
                // Unless the response allows sharing, the share button keeps its layout
                // visibility. Its label formats getUpperLimit into bt_salary_msg.
                if (submitResultResp.isCanShare()) {
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setText(getString(R.string.bt_salary_msg, submitResultResp.getUpperLimit()));
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewEventTracker.onClick(v);
                            // Sharing is offered only on the two channel names added here.
                            ArrayList<String> shareTypeList = new ArrayList<>();
                            shareTypeList.add("WECHAT");
                            shareTypeList.add("WECHAT_FRIENDS");
                            ShareHelper.showShare(getActivity(), submitResultResp.getQrCode(), submitResultResp.getShareTitle(),
                                    submitResultResp.getShareContent(), submitResultResp.getShareUrl(), false,
                                    shareTypeList, true, submitResultResp.getMiniAppShare(), 0L, true,
                                    submitResultResp.getQrCode(),
                                    submitResultResp.getShareTitle(), submitResultResp.getContent(),
                                    submitResultResp.getQrCode());
                            if (listener != null) {
                                listener.onShare();
                            }
                        }
                    });
                }
            }
            final TaskListBean taskListBean = result.getTaskListBean();
            if (taskListBean != null && taskListBean.results != null) {
                // An empty result list hides the recommend section, but the adapter and click
                // listener are still installed.
                if (taskListBean.results.size() > 0) {
                    recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    recommendLayout.setVisibility(View.GONE);
                }
                recommendListView.setAdapter(new TaskListAdapter(getContext(), taskListBean.results));
                recommendListView.setOnItemClickListener(this::onRecommendItemClick);
            }
        }
    }

    final void onRecommendItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter being the TaskListAdapter built from
        // taskListBean.results, whose items are TaskBean.
        TaskBean item = (TaskBean) parent.getAdapter().getItem(position);
        if (listener != null) {
            listener.onItemClickListener(item);
        }
    }

    /**
     * Counts down auditSeconds with one-second ticks; for example, 90 gives a 90000 ms timer.
     * Because of the null check, later calls do nothing once a timer exists.
     */
    private void startCountDown(long auditSeconds) {
        final String tipsText = getString(R.string.common_commit_success_tips);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(auditSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String text = TimeUtils.convertSecond(millisUntilFinished);
                    // first is the index of the Q placeholder, and last is how many characters
                    // follow it. After Q is replaced by the time text, start marks where that time
                    // text ends. For example, "Q left" gives first 0 and last 5; with "01:30" the
                    // text becomes "01:30 left" (10 chars), start is 5, and the span covers just
                    // the time.
                    int first = tipsText.indexOf("Q");
                    int last = tipsText.length() - first - "Q".length();

                    int start = tipsText.replace("Q", text).length() - last;

                    SpannableString spannableString = new SpannableString(tipsText.replace("Q", text));
                    // getResources needs the fragment to be attached. When it is not, the text is
                    // still set, only without the orange color.
                    if (isAdded()) {
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.task_orange)), first, start, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    auditingTimeView.setText(spannableString);
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }
}
