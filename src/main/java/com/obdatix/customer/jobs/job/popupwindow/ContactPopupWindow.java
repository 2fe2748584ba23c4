/*
 * Shows a full-screen popup offering one contact channel for a job, chosen by a numeric type, with
 * a contact panel that slides up from below. The caller builds it with an optional tracking
 * entity, calls setData to fill the label, icon and button action, then shows it with
 * showAtLocation. The jobId field is shared: setData writes it, and the show, chat-click and
 * action-click tracking events and uploadContacted read it. Every close path goes through the
 * overridden dismiss, which plays the slide-down animation before the real dismissal.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ThreadUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.callback.PhoneActionListener;
import com.obdatix.customer.jobs.job.util.ContactHelper;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 其他联系方式展示Pw
 */
public class ContactPopupWindow extends PopupWindow {

    /**
     * Used for resources, the clipboard service, launch helpers and the PhoneActionListener check,
     * so it must be the hosting activity for type 5 calls to reach accessPhoneCall.
     */
    private Context context;
    private TextView contactText, contactButton,chatButton;
    private ImageView logoImage;
    /**
     * Set only by setData; until setData runs, tracking events and uploadContacted send 0.
     */
    private long jobId;
    /**
     * Slide distance in pixels for the show and hide animations.
     */
    private int contactViewHeight = 0;
    private ObjectAnimator translateAnimator;
    private RelativeLayout otherContactLayout;
    private LinearLayout contactLayout;
    private TrackPositionIdEntity trackEntity;

    public ContactPopupWindow(Context activity,TrackPositionIdEntity trackPositionIdEntity) {
        context = activity;
        trackEntity = trackPositionIdEntity;
        // The tracking entity passed in is modified in place, so every later event sent from this
        // popup carries section 1002; a null entity is passed to EventStatistics unchanged.
        if (trackEntity != null) {
            trackEntity.positionSec = 1002L;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.layout_contact_pw, null);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        otherContactLayout= contentView.findViewById(R.id.rlOtherContact);
        contactLayout = contentView.findViewById(R.id.lLayout);

        logoImage = contentView.findViewById(R.id.imgLogo);
        contactText = contentView.findViewById(R.id.tvContact);
        contactButton = contentView.findViewById(R.id.btnContact);
        chatButton =  contentView.findViewById(R.id.tv_chat);

        // A view that has not been laid out yet reports height 0, so the panel height falls back
        // to 215dp converted to pixels; the animations need a non-zero distance.
        contactViewHeight = contactLayout.getHeight();
        if(contactViewHeight == 0) {
            contactViewHeight = DensityUtil.dp2px(activity, 215);
        }

        // Chat button: records click event 7, forwards the click to the listener if one is set,
        // then closes the popup.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);

                //埋点
                EventStatistics.statisticPartimeJobNewEventActionC(trackEntity, 7L, jobId);

                if (chatBtnClickListener != null){
                    chatBtnClickListener.onChatBtnClick(v);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                dismiss();
            }
        });

        this.setAnimationStyle(R.style.popupWindowAnimationAlpah);
    }

    /**
     * Starts the slide-in right after the window is attached and records exposure event 88 with
     * the current jobId.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startShowAnimation();

        //埋点
        EventStatistics.statisticPartimeJobNewEventActionP(trackEntity, 88L, jobId);
    }

    @Override
    public void dismiss() {
        startHideAnimation();
        ThreadUtils.INSTANCE.uiDelay(200L, new Runnable() {
            @Override
            public void run() {
                ContactPopupWindow.super.dismiss();
            }
        });
    }

    /**
     * Fills the panel for one contact type and wires the action button. Types 1, 3 and 6 only
     * change the icon, types 2 and 4 share another icon, and type 5 keeps the default phone icon
     * but uses the call button text; any other type leaves the label prefix empty and keeps the
     * phone icon and copy text. For example, type 3 with content "12345" shows its prefix followed
     * by "12345"; a click copies "12345", shows a toast, calls launchQQ, then dismisses and
     * uploads.
     */
    public void setData(final int type, final String content, final long jobId, final long otherId) {
        this.jobId = jobId;
        StringBuilder logoText = new StringBuilder();
        int imgId = R.drawable.job_phone_logo;

        String buttonName = context.getResources().getString(R.string.job_copy_add);
        switch (type) {
            case 1:
                logoText.append("QQ");
                imgId = R.drawable.job_qq_logo;
                break;
            case 2:
                logoText.append("微信：");
                imgId = R.drawable.job_wechat_logo;
                break;
            case 3:
                logoText.append("QQ群：");
                imgId = R.drawable.job_qq_logo;
                break;
            case 4:
                logoText.append("公众号：");
                imgId = R.drawable.job_wechat_logo;
                break;
            case 5:
                logoText.append("电话：");
                buttonName = context.getResources().getString(R.string.job_call);
                break;
            case 6:
                logoText.append("钉钉：");
                imgId = R.drawable.job_dingding_logo;
                break;
        }
        EventStatistics.statisticPartimeJobNewEventActionP(trackEntity,type,jobId);

        // Type 1 never shows the content, because its contact value is fetched later through
        // ContactHelper when the button is clicked.
        if (!TextUtils.isEmpty(content) && type != 1) {
            logoText.append(content);
        }
        contactText.setText(logoText.toString());
        logoImage.setImageResource(imgId);
        contactButton.setText(buttonName);

        // The listener captures type, content, jobId and otherId, so a later setData call replaces
        // it with a fresh one instead of mutating it.
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);

                //埋点
                EventStatistics.statisticPartimeJobNewEventActionC(trackEntity,type,jobId);

                switch (type) {
                    case 1:
                        // Type 1 is asynchronous: the contact is copied and the app launched in
                        // onContact, and dismissal plus the upload happen in onComplete instead of
                        // in the shared block below.
                        new ContactHelper(context).
                                getQQContact(otherId, jobId, type, new ContactHelper.ContactListener() {
                                    @Override
                                    public void onContact(String contact) {
                                        if (copyToClipboard(contact)) {
                                            ToastUtils.showCustomizeImgToast(context
                                                    , "QQ号复制成功\n正在唤起QQ..."
                                                    , R.drawable.ic_toast_qq);
                                            ApiSignUtil.launchQQChat(context, contact, otherId);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismiss();
                                        uploadContacted();
                                    }
                                });
                        break;
                    case 2:
                    case 4:
                        // If copying fails (empty content or no clipboard service), the launch is
                        // skipped but the popup still closes and the contact is still uploaded
                        // below.
                        if (copyToClipboard(content)) {
                            ToastUtils.showShortStr("复制成功");
                            ApiSignUtil.launchWeixin(context);
                        }
                        break;
                    case 3:
                        if (copyToClipboard(content)) {
                            ToastUtils.showShortStr("复制成功");
                            ApiSignUtil.launchQQ(context);
                        }
                        break;
                    case 5:
                        // The call is delegated only when the context implements
                        // PhoneActionListener; otherwise the click just closes the popup.
                        if (!TextUtils.isEmpty(content) && context instanceof PhoneActionListener) {
                            ((PhoneActionListener) context).accessPhoneCall(content);
                        }
                        break;
                    case 6:
                        if (copyToClipboard(content)) {
                            ToastUtils.showShortStr("复制成功");
                            ApiSignUtil.launchDingding(context);
                        }
                        break;
                    default:
                        break;
                }
                // Every non-type-1 click closes and reports the contact, whether or not the copy
                // or launch succeeded.
                if (type != 1) {
                    dismiss();
                    uploadContacted();
                }
            }
        });

        // The other-contact section is hidden when either SwitchCheck flag is on, and shown
        // otherwise.
        if(otherContactLayout != null && otherContactLayout.getContext() != null){
            otherContactLayout.setVisibility( SwitchCheck.isSignInJumpToIMWithMsgChange(otherContactLayout.getContext()) || SwitchCheck.isSignInJumpToIMWithMsgChangeNoTopBar(otherContactLayout.getContext()) ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Returns true only when content is non-empty, the clipboard service exists and setting the
     * clip throws nothing; every failure returns false silently.
     */
    private boolean copyToClipboard(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("jobContact", content);
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void startShowAnimation() {
        // Slides the panel from one panel-height below its resting place up to 0 over 300 ms.
        translateAnimator = ObjectAnimator.ofFloat(contactLayout, "translationY", contactViewHeight, 0);
        translateAnimator.setDuration(300);
        translateAnimator.start();
    }

    private void startHideAnimation() {
        // Reverse of the show animation, 200 ms long, matching the delay in dismiss.
        translateAnimator = ObjectAnimator.ofFloat(contactLayout, "translationY", 0, contactViewHeight);
        translateAnimator.setDuration(200);
        translateAnimator.start();
    }

    public interface OnChatBtnClickListener{
        void onChatBtnClick(View v);
    }

    private OnChatBtnClickListener chatBtnClickListener;
    public void setChatBtnClickListener(OnChatBtnClickListener listener){
        chatBtnClickListener = listener;
    }

    /**
     * 上报用户联系动作
     */
    public void uploadContacted() {
        // Sends the current jobId as a string, so it must run after setData to report the right
        // job.
        new CommonApiPresenter(context).uploadUserContacted(String.valueOf(jobId));
    }

}
