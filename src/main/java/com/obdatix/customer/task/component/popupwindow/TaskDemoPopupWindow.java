/*
 * Full-screen popup that presents a mini-program trial task and launches it. The constructor fills
 * logo, title, description, price and play-time condition from a TaskDetailSecBean; the open
 * button first asks the presenter whether the trial is already recorded, then either marks the
 * button or jumps to the mini program. The host calls onResume when it returns, which re-checks
 * the state and, on success, sets demoPassed and dismisses. On dismiss, pending requests are
 * cleared and demoPassed goes to the DemoTaskStateListener.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.component.dialog.LoadingDialog;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.PriceUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.contract.TaskListContract;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TaskDemoPopupWindow extends PopupWindow implements View.OnClickListener {
    private final View rootView;
    private ImageView closeButton;
    private Button openButton;
    private ImageView logoView;
    private TextView titleView, contentView, priceView, conditionView;
    private TaskDetailSecBean taskDetail;
    /**
     * Holds the presenter passed to the constructor; getDemoApplyState calls it for the
     * trial-state request.
     */
    private TaskListContract.Presenter repository;
    private LoadingDialog loadingDialog;
    private TrackPositionIdEntity trackPosition;
    /**
     * Last known trial result: set true only by a successful onResume check, false after a failed
     * onResume check or a jump; reported on dismiss.
     */
    private boolean demoPassed;
    private DemoCloseListener closeListener;
    /**
     * Collects every state request so one clear() on dismiss cancels them; clear rather than
     * dispose keeps the container usable if the popup is shown again.
     */
    private CompositeDisposable disposables;
    private Context context;
    private DemoTaskStateListener stateListener;

    public TaskDemoPopupWindow(Context context, TaskDetailSecBean taskDetail, TaskListContract.Presenter presenter) {
        super(context);
        this.context = context;
        this.repository = presenter;
        this.taskDetail = taskDetail;
        trackPosition = new TrackPositionIdEntity(1120, 1001);

        disposables = new CompositeDisposable();
        rootView = LayoutInflater.from(context).inflate(R.layout.task_pop_task_demo, null);
        setContentView(rootView);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole window.
        setWidth(-1);
        setHeight(-1);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        closeButton = rootView.findViewById(R.id.iv_close);
        openButton = rootView.findViewById(R.id.bt_open);
        conditionView = rootView.findViewById(R.id.condition);
        logoView = rootView.findViewById(R.id.demo_logo);
        titleView = rootView.findViewById(R.id.demo_title);
        contentView = rootView.findViewById(R.id.demo_content);
        priceView = rootView.findViewById(R.id.demo_price);

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        // The constructor's taskDetail drives all text and images here; setTaskDetailSecBean later
        // does not refresh these views.
        ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView, this.taskDetail.logoUrl, DensityUtil.dp2px(context, 8), 0);
        titleView.setText(this.taskDetail.appletName);
        contentView.setText(this.taskDetail.appletDesc);
        // payType 1 shows score in the accent colour; any other value shows price in c_ff8000,
        // each passed to PriceUtils with its own unit text.
        if (this.taskDetail.payType == 1) {
            priceView.setText(PriceUtils.getPrice(this.taskDetail.score, "青豆"));
            priceView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            priceView.setTextColor(context.getResources().getColor(R.color.c_ff8000));
            priceView.setText(PriceUtils.getPrice(this.taskDetail.price, "元"));
        }
        SpannableString string;
        // A playTime of 0 gives a fixed condition text with no highlight.
        if (this.taskDetail.playTime == 0) {
            string = new SpannableString("2.试玩任意时间");
        } else {
            string = new SpannableString(context.getString(R.string.effective_des, this.taskDetail.playTime));
            // The highlight covers characters 4 up to 4 plus the digit count of playTime: for
            // playTime 30 it spans [4, 6), which lines up with the number only if the formatted
            // resource places it at index 4.
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_ff8000)),
                    4, Integer.toString(this.taskDetail.playTime).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        conditionView.setText(string);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismiss, including the one in onResume, so demoPassed is already set
                // when the state listener reads it.
                if (disposables != null) {
                    disposables.clear();
                }
                if (stateListener != null) {
                    stateListener.onDismissDemoTaskState(demoPassed);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if (v.getId() == R.id.iv_close) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClose();

            }
        } else if (v.getId() == R.id.bt_open) {
            //统计打开小程序试玩
            EventStatistics.statisticTaskEventActionC(trackPosition, 1L, taskDetail.taskBaseId);
            // Logged-out users get a toast and are routed to the login page; no state request is
            // made.
            if (LogoutChecker.isLogout(v.getContext())) {
                ToastUtils.showShortStr(R.string.should_login);
                RouteBuilder.newInstance("/login/login").navigation(v.getContext());
            } else {
                // The request is added to disposables so a dismiss cancels it before its callbacks
                // touch the views.
                disposables.add(getDemoApplyState(taskDetail.taskBaseId)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showLoadingDialog();
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissLoadingDialog();
                            }
                        })
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                // A successful response means the trial is already recorded: the
                                // button is disabled and relabelled instead of jumping. A failed
                                // response opens the mini program.
                                if (baseResponse.getSuccess()) {
                                    openButton.setEnabled(false);
                                    openButton.setText("已经试玩");
                                } else {
                                    openMiniProgram(v);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A request error also opens the mini program; doOnComplete does
                                // not run on error, so the loading dialog is hidden here.
                                openMiniProgram(v);
                                dismissLoadingDialog();
                            }
                        }));
            }
        }
    }

    public void setDemoCloseListener(DemoCloseListener listener) {
        this.closeListener = listener;
    }

    private void openMiniProgram(View v) {
        // When the isWeixinAvilible check fails, only a toast is shown.
        if (ApiSignUtil.isWeixinAvilible(v.getContext())) {
            if (taskDetail.midApplet == null) {
                ToastUtils.showShortStr("数据异常");
            } else {
                Gson gson = new Gson();
                // param is a JSON array of key/value JumpParamEntity items.
                List<JumpParamEntity> list = gson.fromJson(taskDetail.midApplet.param, new TypeToken<List<JumpParamEntity>>() {
                }.getType());
                for (JumpParamEntity entity : list) {
                    if ("path".equals(entity.key)) {
                        String token = DBUtil.getToken(v.getContext());
                        // Only the entry with key path is changed: a value pages/x with token t
                        // and taskBaseId 5 becomes pages/x?token=t&taskId=5.
                        entity.value = entity.value + "?token=" + token + "&taskId=" + taskDetail.taskBaseId;
                    }
                }
                // Used only for this jump; the stored param is restored so a later tap starts
                // from the original path.
                String originalParam = taskDetail.midApplet.param;
                taskDetail.midApplet.param = gson.toJson(list);
                JumpUtil.jump(v.getContext(), taskDetail.midApplet);
                taskDetail.midApplet.param = originalParam;
                // Each jump resets the result, so only a later onResume check can mark the trial
                // passed.
                demoPassed = false;
            }

        } else {
            ToastUtils.showShortStr("请先安装微信哦~");
        }
    }


    public void onResume() {
        // Does nothing unless the popup is showing, a task is set and the user is logged in.
        if (isShowing() && taskDetail != null && !LogoutChecker.isLogout(context)) {
            disposables.add(getDemoApplyState(taskDetail.taskBaseId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showLoadingDialog();
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissLoadingDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // Hidden here as well as in doOnComplete, so the dialog goes away as
                            // soon as a result arrives.
                            dismissLoadingDialog();
                            if (baseResponse.getSuccess()) {

                                // demoPassed is set before dismiss so the dismiss listener reports
                                // true.
                                demoPassed = true;
                                ToastUtils.showShortStr("试玩完成");
                                dismiss();
                            } else {
                                demoPassed = false;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            dismissLoadingDialog();
                        }
                    }));
        }
    }


    public void showLoadingDialog() {
        // Built lazily on first use and reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder().build(context);
        }

        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Hides only when the context is an Activity that is not yet destroyed, even while it
        // finishes. With any other context, the dialog is never hidden here.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void setDemoTaskStateListener(DemoTaskStateListener l) {
        this.stateListener = l;
    }

    public void setTaskDetailSecBean(TaskDetailSecBean taskDetail) {
        // Replaces the task used by later open taps and onResume checks; views filled in the
        // constructor keep the old values.
        this.taskDetail = taskDetail;
    }

    private Observable<BaseResponse> getDemoApplyState(long taskBaseId) {
        // The request is subscribed on the io scheduler and results come back on the main thread,
        // where the callbacks change views and dialogs.
        return repository.getWeChatDemoApplyState(taskBaseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public interface DemoCloseListener {
        void onClose();
    }

    public interface DemoTaskStateListener {
        void onDismissDemoTaskState(boolean hasDemo);
    }
}
