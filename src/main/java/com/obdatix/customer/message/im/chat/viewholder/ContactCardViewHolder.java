/*
 * Renders a custom chat message that carries a contact-exchange payload, in one of two layouts,
 * and turns taps on its buttons into copy, dial, send or callback actions. render decodes the
 * payload with the message's own decoder. If that yields nothing, it reparses the raw custom
 * element bytes as JSON. Type 103 goes to bindBubble and type 104 to bindActionButtons. In the
 * bubble layout, showCopyDialog opens from the green button or showCopyPopup opens on long press,
 * depending on two switch checks. Exposure and click events go to EventStatistics through a
 * TrackPositionIdEntity built from the payload's contactWay.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.view.dialog.QtsImageSimpleDialog;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * class describe：联系方式消息
 */
public class ContactCardViewHolder extends BaseChatViewHolder {

    /**
     * Log tag used only by the send callback in bindActionButtons.
     */
    private static final String TAG = ContactCardViewHolder.class.getSimpleName();

    /**
     * The item's root view; bindBubble replaces its background on every bind to reflect sender
     * side and client type.
     */
    private View root;
    /**
     * Target of the long-press listener in bindBubble; it is cleared for own messages so that a
     * recycled holder does not keep a listener bound to an earlier message.
     */
    private LinearLayout cardRoot;
    private TextView contentText;
    /**
     * Shown and hidden together with actionBtnLayout in every branch of bindBubble.
     */
    private View dividerLine;
    private LinearLayout actionBtnLayout;
    /**
     * Visible only after bindActionButtons; bindBubble sets it to GONE, so the same holder can
     * switch between both layouts.
     */
    private LinearLayout grayBtnLayout;
    private TextView grayBtn;
    private TextView greenBtn;
    /**
     * May be null; every use below checks it first, and the QQ dialog falls back to
     * ApiSignUtil.launchQQ when it is absent.
     */
    private ContactCardCallback callback;

    /**
     * 初始化，绑定空间
     */
    public ContactCardViewHolder(View rootView, ContactCardCallback callback) {
        // Views are looked up once here. An id missing from the inflated layout leaves its field
        // null, and render checks four of those fields before binding anything.
        super(rootView);
        root = rootView;
        cardRoot = rootView.findViewById(R.id.ll_card_root);
        contentText = rootView.findViewById(R.id.tv_content);
        dividerLine = rootView.findViewById(R.id.v_line);
        actionBtnLayout = rootView.findViewById(R.id.ll_action_btn);
        grayBtnLayout = rootView.findViewById(R.id.ll_gray_btn);
        grayBtn = rootView.findViewById(R.id.tv_gray_btn);
        greenBtn = rootView.findViewById(R.id.tv_green_btn);
        this.callback = callback;
    }

    @Override
    public void render(CustomCommonMessage message) {
        // A null message or a missing core view skips the whole bind, so a recycled holder keeps
        // showing its previous content.
        if (message == null || grayBtnLayout == null || grayBtn == null || contentText == null || greenBtn == null) {
            return;
        }
        // Stays null if both decoding attempts below fail, and then nothing is bound at all.
        ContactExchangeMessage contactExchangeMessage = null;
        try {
            // 正常使用通用Json方式转换
            contactExchangeMessage = message.getRealMessage(ContactExchangeMessage.class);
        } catch (Exception e) {
            // The failure is only printed; control falls through to the raw-bytes fallback.
            e.printStackTrace();
        }
        // May be null; both the fallback below and the sender check in bindBubble tolerate that.
        MessageInfo info = message.rootMessageInfo;
        // 如果解析失败，使用二次转化补救
        if (contactExchangeMessage == null && info != null && info.getElement() != null) {
            // Precondition: when decoding failed, the element is expected to be a TIMCustomElem;
            // this cast sits outside any try block.
            TIMCustomElem customElem = (TIMCustomElem) info.getElement();
            if (customElem != null && customElem.getData() != null) {
                // The bytes are decoded with the platform default charset.
                String data = new String(customElem.getData());
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // Parses the raw bytes as a full CustomCommonMessage envelope and then
                        // decodes the inner payload from it; a null envelope leaves the result
                        // null.
                        CustomCommonMessage messageTemp = JSON.parseObject(data, CustomCommonMessage.class);
                        contactExchangeMessage = messageTemp == null ? contactExchangeMessage : messageTemp.getRealMessage(ContactExchangeMessage.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (contactExchangeMessage != null) {
            // Content is set for both types; bindBubble sets it again, replacing empty content
            // with a loading text.
            contentText.setText(contactExchangeMessage.content);
            // 气泡类型
            if (message.getType() == 103) {
                bindBubble(contactExchangeMessage, info);
                // 按钮类型
            } else if (message.getType() == 104) {
                bindActionButtons(contactExchangeMessage, info);
            }
        }
    }

    /**
     * 绑定按钮类型消息
     */
    private void bindActionButtons(final ContactExchangeMessage contactExchangeMessage, final MessageInfo info) {
        // Builds the type-104 layout. Labels and listeners depend on contactWay, and two exposure
        // events are reported on every bind, including rebinds of a recycled view.
        if (contactExchangeMessage == null) {
            return;
        }
        grayBtnLayout.setVisibility(View.VISIBLE);
        // Used only by the QQ branch of the green button; it logs the send outcome and does
        // nothing else.
        final IUIKitCallBack callBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.d(TAG, "send msg success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.d(TAG, "send msg error:" + errCode + "-" + errMsg);
            }
        };
        // Default position id for any contactWay without its own value. For example, way 2 gives
        // 1003 and way 5 gives 1002, while ways 1, 3, 4 and any unknown way keep 1000.
        long positionId = 1000L;
        // Only the label changes per way; an unmatched way leaves whatever label the recycled view
        // last had.
        if (1 == contactExchangeMessage.contactWay) { // QQ
            greenBtn.setText("发送QQ");
        } else if (3 == contactExchangeMessage.contactWay) { // QQ群
            greenBtn.setText("发送QQ群");
        } else if (2 == contactExchangeMessage.contactWay) { // 微信
            greenBtn.setText("发送微信");
            positionId = 1003L;
        } else if (4 == contactExchangeMessage.contactWay) { // 微信公众号
            greenBtn.setText("发送公众号");
        } else if (5 == contactExchangeMessage.contactWay) { // 电话
            greenBtn.setText("发送电话");
            positionId = 1002L;
        }
        // One entity is shared by both buttons. Exposure ids 1 and 2 match the click ids reported
        // by the green button and the gray layout.
        final TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1202L, positionId);
        EventStatistics.statisticNewEventActionP(trackEntity, 1L, new JumpEntity());
        EventStatistics.statisticNewEventActionP(trackEntity, 2L, new JumpEntity());
        // Only ways 2 and 5 forward to the callback, with types 4 and 3; every other way still
        // records click id 2.
        grayBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (2 == contactExchangeMessage.contactWay) { // 微信
                    if (callback != null) {
                        callback.onCardBtnClick(4, contactExchangeMessage.contactNo, contactExchangeMessage.switchOn);
                    }
                } else if (5 == contactExchangeMessage.contactWay) { // 电话
                    if (callback != null) {
                        callback.onCardBtnClick(3, contactExchangeMessage.contactNo, contactExchangeMessage.switchOn);
                    }
                }
                EventStatistics.statisticNewEventActionC(trackEntity, 2L, new JumpEntity());
            }
        });
        // Way 1 sends a new contact message through the C2C chat manager. Ways 3 and 4 do nothing.
        // Way 2 maps to callback type 2, ways 5 and 6 map to type 1, and any other way shows an
        // unrecognized-type toast.
        greenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (1 == contactExchangeMessage.contactWay) { // QQ
                    // Builds a fresh way-1 payload and wraps it as a type-103 message, so the chat
                    // renders the sent message through bindBubble.
                    ContactExchangeMessage contactMessage = new ContactExchangeMessage();
                    contactMessage.contactWay = 1;
                    contactMessage.contactNo = "123456789";
                    contactMessage.content = "我的QQ号码：" + contactMessage.contactNo + " 有事情随时联系";
                    C2CChatManagerKit.getInstance().sendMessage(MessageInfoUtil.buildQtsCustomMessage(103, contactMessage), false, callBack);
                } else if (3 == contactExchangeMessage.contactWay) { // QQ群
                } else if (2 == contactExchangeMessage.contactWay) { // 微信
                    if (callback != null) {
                        callback.onCardBtnClick(2, contactExchangeMessage.contactNo, contactExchangeMessage.switchOn);
                    }
                } else if (4 == contactExchangeMessage.contactWay) { // 微信公众号
                } else if (5 == contactExchangeMessage.contactWay || 6 == contactExchangeMessage.contactWay) { // 电话
                    if (callback != null) {
                        callback.onCardBtnClick(1, contactExchangeMessage.contactNo, contactExchangeMessage.switchOn);
                    }
                }else {
                    ToastUtils.showShortStr("消息类型未识别");
                }
                // Recorded for every way, including the unrecognized branch.
                EventStatistics.statisticNewEventActionC(trackEntity, 1L, new JumpEntity());
            }
        });
    }

    /**
     * 联系方式复制弹出框
     */
    private void showCopyDialog(final ContactExchangeMessage contactExchangeMessage) {
        // Copies the contact number, then shows a non-cancelable dialog whose title, text, button
        // and track id depend on contactWay. Without a context, nothing is copied or shown.
        if (contactExchangeMessage == null || itemView == null || itemView.getContext() == null) {
            return;
        }

        QtsImageSimpleDialog.Builder builder = new QtsImageSimpleDialog.Builder(itemView.getContext());
        builder.setShowTopImg(false);
        builder.setPosBtnTxtColor(itemView.getResources().getColor(R.color.c_222222));
        // The copy happens before the branch, so the phone ways and an unrecognized way also put
        // the number on the clipboard.
        TextViewUtils.copyToCutBoard(itemView.getContext(), contactExchangeMessage.contactNo);
        if (1 == contactExchangeMessage.contactWay) { // QQ
            // Each branch builds its own entity. Closing the dialog reports click id 2 and
            // confirming reports click id 1.
            TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1202L, 1301L);
            builder.setTitle("QQ复制成功")
                    .setContent("添加时请备注找工作哦")
                    .setShowClose(true, new QtsImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            EventStatistics.statisticNewEventActionC(trackEntity, 2L, new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开QQ加好友", new QtsImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Confirm copies the number a second time, this time through the
                            // button's context.
                            TextViewUtils.copyToCutBoard(v.getContext(), contactExchangeMessage.contactNo);
                            ToastUtils.showCustomizeImgToast(v.getContext(), "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                            // With a callback, the number goes to lanchQQChat; without one, only
                            // the app is launched.
                            if (callback != null)
                                callback.lanchQQChat(contactExchangeMessage.contactNo);
                            else
                                ApiSignUtil.launchQQ(v.getContext());
                            EventStatistics.statisticNewEventActionC(trackEntity, 1L, new JumpEntity());
                            // Runs after confirm in every branch; it forwards the apply id to the
                            // callback when one is set.
                            uploadContacted(contactExchangeMessage.partJobApplyId);
                        }
                    });
            // create may return null, in which case no dialog appears and neither close nor
            // confirm can report.
            QtsImageSimpleDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                // Back press and outside touch are disabled, so the dialog ends only through close
                // or confirm, and both of those report an event.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (3 == contactExchangeMessage.contactWay) { // QQ群
            TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1202L, 1303L);
            builder.setTitle("QQ群号复制成功")
                    .setContent("添加时请备注找工作哦")
                    .setShowClose(true, new QtsImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            EventStatistics.statisticNewEventActionC(trackEntity, 2L, new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开QQ加群", new QtsImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            TextViewUtils.copyToCutBoard(v.getContext(), contactExchangeMessage.contactNo);
                            ToastUtils.showShortStr("QQ群号复制成功，即将打开QQ");
                            // Unlike the QQ branch, the group branch ignores the callback and
                            // always launches through ApiSignUtil.
                            ApiSignUtil.launchQQ(v.getContext());
                            EventStatistics.statisticNewEventActionC(trackEntity, 1L, new JumpEntity());
                            uploadContacted(contactExchangeMessage.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (2 == contactExchangeMessage.contactWay) { // 微信
            TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1202L, 1302L);
            builder.setTitle("微信复制成功")
                    .setContent("添加时请备注找工作哦")
                    .setShowClose(true, new QtsImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            EventStatistics.statisticNewEventActionC(trackEntity, 2L, new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开微信加好友", new QtsImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            TextViewUtils.copyToCutBoard(v.getContext(), contactExchangeMessage.contactNo);
                            ToastUtils.showShortStr("微信号复制成功，即将打开微信");
                            // Waits 1000 ms so that the toast appears before the app is opened.
                            // The no-argument Handler binds to the calling thread's looper, which
                            // is the UI thread inside this listener.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ApiSignUtil.launchWeixin(v.getContext());
                                }
                            }, 1000L);
                            EventStatistics.statisticNewEventActionC(trackEntity, 1L, new JumpEntity());
                            uploadContacted(contactExchangeMessage.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (4 == contactExchangeMessage.contactWay) { // 微信公众号
            TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1202L, 1304L);
            builder.setTitle("微信公众号复制成功")
                    .setContent("请按照公众号引导参与工作哦")
                    .setShowClose(true, new QtsImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            EventStatistics.statisticNewEventActionC(trackEntity, 2L, new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开微信关注", new QtsImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            TextViewUtils.copyToCutBoard(v.getContext(), contactExchangeMessage.contactNo);
                            ToastUtils.showShortStr("微信公众号号复制成功，即将打开微信");
                            // Same 1000 ms delay on the UI-thread looper as in the way-2 branch.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ApiSignUtil.launchWeixin(v.getContext());
                                }
                            }, 1000L);
                            EventStatistics.statisticNewEventActionC(trackEntity, 1L, new JumpEntity());
                            uploadContacted(contactExchangeMessage.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (5 == contactExchangeMessage.contactWay || 6 == contactExchangeMessage.contactWay) { // 电话
            // Ways 5 and 6 share this dialog and differ only in track id: 6 gives 1306 and 5 gives
            // 1305.
            long trackId = 6 == contactExchangeMessage.contactWay ? 1306L : 1305L;
            TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1202L, trackId);
            builder.setTitle("拨打电话 " + contactExchangeMessage.contactNo)
                    .setContent("打通后说明来找工作哦")
                    .setShowClose(true, new QtsImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            EventStatistics.statisticNewEventActionC(trackEntity, 2L, new JumpEntity());
                        }
                    })
                    .setPositiveButton("拨打电话", new QtsImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Confirm dials directly and does not copy again; the number was
                            // already copied before the branch.
                            ApiSignUtil.launchPhone(v.getContext(), contactExchangeMessage.contactNo);
                            EventStatistics.statisticNewEventActionC(trackEntity, 1L, new JumpEntity());
                            uploadContacted(contactExchangeMessage.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }else {
            // Shown for any contactWay outside 1 to 6, after the number has already been copied.
            ToastUtils.showShortStr("消息类型未识别");
        }
    }

    /**
     * 绑定气泡类型消息
     */
    private void bindBubble(final ContactExchangeMessage contactExchangeMessage, final MessageInfo info) {
        // Builds the type-103 bubble. Own messages get a colored bubble with no actions. Received
        // messages get a white card whose copy action is either a visible button or a long press,
        // depending on two switches.
        if (contactExchangeMessage == null) {
            return;
        }
        grayBtnLayout.setVisibility(View.GONE);
        // Empty or null content shows a loading text instead of a blank bubble.
        if (TextUtils.isEmpty(contactExchangeMessage.content)) {
            contentText.setText("加载中…");
        } else {
            contentText.setText(contactExchangeMessage.content);
        }
        // A null info is treated like a received message.
        if (info != null && info.isSelf()) {
            // The background for own messages depends on the client type: 2 and 3 each have their
            // own drawable, and any other value uses the company drawable.
            if (2 == ClientTypeHelper.getClientType()) {
                root.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_student);
            } else if (3 == ClientTypeHelper.getClientType()) {
                root.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_galrarel);
            } else {
                root.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_company);
            }
            if (this.contentText.getContext() != null && this.contentText.getContext().getResources() != null) {
                this.contentText.setTextColor(this.contentText.getContext().getResources().getColor(R.color.c_222222));
            }
            // Clears a long-press listener that a recycled holder may still carry from a received
            // message.
            cardRoot.setOnLongClickListener(null);
            actionBtnLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            if (this.contentText.getContext() != null && this.contentText.getContext().getResources() != null) {
                this.contentText.setTextColor(this.contentText.getContext().getResources().getColor(R.color.qts_ui_text_color));
            }
            root.setBackgroundResource(R.drawable.shape_radius_solid_white_8);
            // For example, way 1 gives 1201, way 3 gives 1203, way 2 gives 1202, way 4 gives 1204,
            // way 5 gives 1205 and way 6 gives 1206. An unknown way keeps 1000 and hides the
            // action row here.
            long positionId = 1000L;
            if (1 == contactExchangeMessage.contactWay) { // QQ
                greenBtn.setText("复制加好友");
                positionId = 1201L;
            } else if (3 == contactExchangeMessage.contactWay) { // QQ群
                greenBtn.setText("复制加群");
                positionId = 1203L;
            } else if (2 == contactExchangeMessage.contactWay) { // 微信
                greenBtn.setText("复制加好友");
                positionId = 1202L;
            } else if (4 == contactExchangeMessage.contactWay) { // 微信公众号
                greenBtn.setText("复制并关注");
                positionId = 1204L;
            } else if (5 == contactExchangeMessage.contactWay || 6 == contactExchangeMessage.contactWay) { // 电话
                greenBtn.setText("立即拨打");
                positionId =  5 == contactExchangeMessage.contactWay ? 1205L : 1206L;
            } else {
                actionBtnLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            final TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1202L, positionId);
            // Reset on every bind, so the dialog always receives the current payload.
            greenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    showCopyDialog(contactExchangeMessage);
                    EventStatistics.statisticNewEventActionC(trackEntity, 1L, new JumpEntity(), false);
                }
            });

            // 任一开关打开时显示按钮，否则长按弹出复制层
            if (SwitchCheck.isSignInJumpToSuccess(itemView.getContext())
                    || SwitchCheck.isSignInJumpToIMWithoutMsgChange(itemView.getContext())) {
                actionBtnLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                // In this branch exposure is reported at bind time; in the long-press branch it is
                // reported only when the popup is opened.
                EventStatistics.statisticNewEventActionP(trackEntity, 1L, new JumpEntity());
            } else {
                // Returning false leaves the long press unconsumed.
                cardRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        EventStatistics.statisticNewEventActionP(trackEntity, 1L, new JumpEntity());
                        showCopyPopup(trackEntity, contactExchangeMessage.contactNo, info);
                        return false;
                    }
                });
                actionBtnLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 消息体长按弹出复制层
     *
     * @param trackPositionIdEntity 埋点对象
     * @param contactNo             联系方式内容
     */
    private void showCopyPopup(final TrackPositionIdEntity trackPositionIdEntity, final String contactNo, final MessageInfo info) {
        // Shows a one-item copy menu anchored at the item view and hides it after 10 seconds; an
        // empty number shows nothing.
        if (itemView == null || itemView.getContext() == null || TextUtils.isEmpty(contactNo)) {
            return;
        }
        // The popup's click position indexes this list, so actions and menu titles must stay in
        // the same order.
        final List<PopMenuAction> popActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName("复制");
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                TextViewUtils.copyToCutBoard(itemView.getContext(), contactNo);
                ToastUtil.toastShortMessage("已复制");
                EventStatistics.statisticNewEventActionC(trackPositionIdEntity, 1L, new JumpEntity(), false);
            }
        });
        popActions.add(action);

        final PopupList popupList = new PopupList(itemView.getContext());
        List<String> menuTitles = new ArrayList<>();
        for (PopMenuAction menu : popActions) {
            menuTitles.add(action.getActionName());
        }
        popupList.show(itemView, menuTitles, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {

                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                PopMenuAction menu = popActions.get(position);
                if (menu.getActionClickListener() != null) {
                    // The position argument is fixed at 0 and the message info is passed as data;
                    // the copy action uses neither.
                    menu.getActionClickListener().onActionClick(0, info);
                }
            }
        });

        // Posted on itemView, so the hide runs on the UI thread 10000 ms later, whether or not the
        // menu is still open.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupList != null) {
                    popupList.hidePopupListWindow();
                }
            }
        }, 10000L);
    }

    /**
     * Implemented by the host screen. onCardBtnClick receives a type code from 1 to 4, chosen by
     * the button listeners, together with the contact number and switchOn from the payload.
     */
    public interface ContactCardCallback {
        void onCardBtnClick(int type, String contactDetail, int switchOn);

        void uploadContacted(String partJobId);

        void lanchQQChat(String qqNum);
    }

    /**
     * Forwards to the callback and does nothing when none was given.
     */
    public void uploadContacted(String partJobId) {
        if (callback != null)
            callback.uploadContacted(partJobId);
    }
}
