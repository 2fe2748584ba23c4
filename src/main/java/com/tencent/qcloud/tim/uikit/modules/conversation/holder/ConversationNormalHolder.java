package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.contact.MessageConstant;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.ContactExchangeMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MapMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.Date;

/**
 * Binds one conversation row: title, company or profile line, job title, last-message summary,
 * read state, time, unread badge, avatar and the 30-day tip. layoutVariableViews runs last for
 * subclasses.
 */
public class ConversationNormalHolder extends ConversationBaseHolder {



    protected TextView tv30DayTips;
    public ConversationIconView conversationIconView;
    protected TextView titleText;                                //主标题
    protected View vLine;                                        //主标题与公司名间的 虚线
    protected TextView tvConversationCompany;                    //公司名称
    protected TextView timelineText;                             //时间
    protected TextView conversationJobTitle;                     //岗位名称
    protected TextView msgTipsText;                              //消息状态  文字
    protected TextView messageText;                              //最近一条消息内容
    protected TextView unreadText;                               //新消息数量
    protected RelativeLayout leftItemLayout;                     //整个会话外层布局item
    private int mItemBgColror = 0;                               //item长按颜色
    private Drawable mItemBg = null;

    private int mTipsTextColorBlack = 0;
    private int mLastMessageColor = 0;

    public ConversationNormalHolder(View itemView) {
        super(itemView);
        tv30DayTips = (TextView) rootView.findViewById(R.id.tv_30_day_tips);
        conversationIconView = (ConversationIconView) rootView.findViewById(R.id.conversation_icon);
        titleText = (TextView) rootView.findViewById(R.id.conversation_title);
        vLine = rootView.findViewById(R.id.v_title_line);
        tvConversationCompany = (TextView) rootView.findViewById(R.id.tv_conversation_company);
        timelineText = (TextView) rootView.findViewById(R.id.conversation_time);
        conversationJobTitle = (TextView) rootView.findViewById(R.id.conversation_job_title);
        msgTipsText = (TextView) rootView.findViewById(R.id.tv_msg_tips);
        messageText = (TextView) rootView.findViewById(R.id.conversation_last_msg);
        unreadText = (TextView) rootView.findViewById(R.id.conversation_unread);
        leftItemLayout = (RelativeLayout) rootView.findViewById(R.id.item_left);

        // Colors stay 0 and mItemBg stays null when resources are unavailable here.
        if (itemView.getContext() != null && itemView.getResources() != null) {
            // Client types 2, 3 and 4 share one palette. Other types differ only in the
            // last-message color.
            if (2 == TUIKit.getClientType() || 4 == TUIKit.getClientType() || 3 == TUIKit.getClientType()) {
                mItemBgColror = itemView.getResources().getColor(R.color.conversation_top_color);
                mTipsTextColorBlack = itemView.getResources().getColor(R.color.black_font_color);
                mLastMessageColor = itemView.getResources().getColor(R.color.black_font_color);
            } else {
                mItemBgColror = itemView.getResources().getColor(R.color.conversation_top_color);
                mTipsTextColorBlack = itemView.getResources().getColor(R.color.black_font_color);
                mLastMessageColor = itemView.getResources().getColor(R.color.sub_title_black_font_color);
            }
            mItemBg = ContextCompat.getDrawable(itemView.getContext(), R.drawable.coversation_bg);
        }
    }


    @Override
    public void layoutViews(ConversationInfo msg, int position) {

        // msg must not be null; it is dereferenced without a check.
        MessageInfo lastMessage = msg.getLastMessage();
        // 275: 消息已撤回
        if (lastMessage != null && lastMessage.getStatus() == 275) {
            // getThumbnail keeps this recall text unless the element is a recognised custom
            // message. The group name card goes through covert2HTMLString because the text is
            // later rendered with Html.fromHtml.
            if (lastMessage.isSelf()) {
                lastMessage.setExtra("你撤回了一条消息");
            } else {
                if (lastMessage.isGroup()) {
                    lastMessage.setExtra(TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(lastMessage.getGroupNameCard()) ? lastMessage.getFromUser() : lastMessage.getGroupNameCard())+"撤回了一条消息");
                } else {
                    lastMessage.setExtra("对方撤回了一条消息");
                }
            }
        }


        //长按背景
        if (msg.isLongPressing) {
            leftItemLayout.setBackgroundColor(mItemBgColror);
        } else {
            leftItemLayout.setBackgroundColor(Color.WHITE);
        }

        if (mItemBg != null) {
            leftItemLayout.setBackground(mItemBg);
        }


        //会话
        vLine.setVisibility(View.GONE);
        // Every optional title part starts hidden because rows are recycled. The branches below
        // show only what they fill.
        tvConversationCompany.setVisibility(View.GONE);
        conversationJobTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg.qtsNickName)) {
            titleText.setText(msg.qtsNickName);
            if (2 == TUIKit.getClientType() || 4 == TUIKit.getClientType() || 3 == TUIKit.getClientType()) {
                // Company is shown only when it differs from the nickname, so the same name is not
                // printed twice.
                if (!TextUtils.isEmpty(msg.qtsOrgName)&&!msg.qtsOrgName.equals(msg.qtsNickName)) {
                    vLine.setVisibility(View.VISIBLE);
                    tvConversationCompany.setVisibility(View.VISIBLE);
                    tvConversationCompany.setText(msg.qtsOrgName);
                }
                if (!TextUtils.isEmpty(msg.qtsPartJobName)) {
                    conversationJobTitle.setVisibility(View.VISIBLE);
                    conversationJobTitle.setText(msg.qtsPartJobName);
                }
            }
        } else {
            // Without a nickname, client types 2–4 fall back to the org name and then to a fixed
            // label. Type 1 gets its own label, and any other type leaves titleText as it was.
            if (2 == TUIKit.getClientType() || 4 == TUIKit.getClientType() || 3 == TUIKit.getClientType()) {
                if (!TextUtils.isEmpty(msg.qtsOrgName)) {
                    titleText.setText(msg.qtsOrgName);
                    vLine.setVisibility(View.GONE);
                    tvConversationCompany.setVisibility(View.GONE);
                    tvConversationCompany.setText("");
                } else {
                    titleText.setText("招聘商家");
                }
                if (!TextUtils.isEmpty(msg.qtsPartJobName)) {
                    conversationJobTitle.setVisibility(View.VISIBLE);
                    conversationJobTitle.setText(msg.qtsPartJobName);
                }
            } else if (1 == TUIKit.getClientType()) {
                titleText.setText("候选人");
            }
        }

        // Type 1 hides the job title and uses the company line for a profile. For example, age 22,
        // gender 2 and an empty user type give "22岁  女  ". Age 0 or less adds nothing, and neither
        // do gender codes other than 1 and 2.
        if (1 == TUIKit.getClientType()) {
            conversationJobTitle.setVisibility(View.GONE);
            StringBuffer sbTemp = new StringBuffer();
            if (msg.qtsAge > 0) {
                sbTemp.append(msg.qtsAge + "岁  ");
            }
            if (msg.qtsGender == 1) {
                sbTemp.append("男  ");
            } else if (msg.qtsGender == 2) {
                sbTemp.append("女  ");
            }
            if (!TextUtils.isEmpty(msg.qtsUserType)) {
                sbTemp.append(msg.qtsUserType);
            }

            // The line appears only if at least one part was added.
            if (sbTemp.toString() != null && !TextUtils.isEmpty(sbTemp.toString().trim())) {
                vLine.setVisibility(View.VISIBLE);
                tvConversationCompany.setVisibility(View.VISIBLE);
                tvConversationCompany.setText(sbTemp.toString());
            }
        }


        // Cleared first so a row without a last message keeps no text from its earlier binding.
        timelineText.setText("");
        messageText.setText("");

        //设置消息内容
        if (lastMessage != null) {

            // The summary replaces lastMessage's extra, so the recall text set above survives only
            // when getThumbnail falls back to it.
            lastMessage.setExtra(getThumbnail(lastMessage));

            if (lastMessage.getExtra() != null) {
                try {
                    // Parse errors are caught and leave the message text empty.
                    messageText.setText(Html.fromHtml(lastMessage.getExtra().toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                messageText.setTextColor(mLastMessageColor);

            }

            msgTipsText.setVisibility(View.VISIBLE);
            if (mTipsTextColorBlack > 0) {
                msgTipsText.setTextColor(mTipsTextColorBlack);
            }

            // Only own messages show delivery state; messages from others hide the tip.
            if (lastMessage.isSelf()) {
                msgTipsText.setVisibility(View.VISIBLE);
                if (!lastMessage.isPeerRead()) {  // 对方未读
                    msgTipsText.setText("[送达]");
                } else if (lastMessage.isPeerRead()) {             //  已读
                    msgTipsText.setText("[已读]");
                }

            } else {
                msgTipsText.setVisibility(View.GONE);
            }


            // Message time is in seconds. Multiplying by 1000L gives the milliseconds Date
            // expects, in long arithmetic; for example, 90 becomes 90000.
            timelineText.setText(DateTimeUtil.getTimeFormatText(new Date(lastMessage.getMsgTime() * 1000L)));
            getThumbnail(lastMessage);
        }


        if (msg.getUnRead() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+"; zero or less hides the badge.
            if (msg.getUnRead() > 99) {
                unreadText.setText("99+");
            } else {
                unreadText.setText(msg.getUnRead() + "");
            }

        } else {
            unreadText.setVisibility(View.GONE);
        }


        // A configured size of 0 means unset, so the layout's own text size stays.
        if (mAdapter.mDateTextSize != 0) {
            timelineText.setTextSize(mAdapter.mDateTextSize);
        }
        if (mAdapter.mBottomTextSize != 0) {
            messageText.setTextSize(mAdapter.mBottomTextSize);
        }
        if (mAdapter.mTopTextSize != 0) {
            titleText.setTextSize(mAdapter.mTopTextSize);
        }


        //是否有缓存  设置头像
        if (msg.getIconUrlList() != null && msg.getIconUrlList().size() > 0) {
            conversationIconView.setConversation(msg);
        }


        //最后一项显示30天提示
        if (mAdapter != null && mAdapter.getItemCount() > 1 && (mAdapter.getItemCount() - 1 == position)) {
            tv30DayTips.setVisibility(View.VISIBLE);
        } else {
            tv30DayTips.setVisibility(View.GONE);
        }


        // Runs after all standard binding so subclasses can change anything set above.
        layoutVariableViews(msg, position);
    }


    /**
     * 获取最后一条消息在会话列表中显示的摘要
     */
    private Object getThumbnail(MessageInfo message) {
        Object summary = message.getExtra();

        TIMElem timElem = message.getElement();

        TIMMessage timMessage = null;

        // The element itself must not be null; only its type is checked.
        if (timElem.getType() != null) {
            if (TIMElemType.Custom.value() == timElem.getType().value()) {
                TIMCustomElem timCustomElem = (TIMCustomElem) timElem;

                if (timCustomElem != null && timCustomElem.getData() != null) {
                    // Bytes are decoded with the platform default charset.
                    String data = new String(timCustomElem.getData());
                    if (!TextUtils.isEmpty(data)) {

                        CustomCommonMessage commonMessage = null;

                        try {
                            commonMessage = new Gson().fromJson(data, CustomCommonMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A parse failure is logged and treated as no custom message.
                        if (commonMessage != null) {
                            if (commonMessage.getType() >= 1) {
                                commonMessage.setOriginData(data);
                                if (MessageConstant.Type.CUSTOM_LOCATION == commonMessage.getType()) {            // 定位
                                    MapMessage mapMessage = null;
                                    try {
                                        mapMessage = commonMessage.getRealMessage(MapMessage.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // If the location body fails to parse, the earlier summary is
                                    // kept.
                                    if (mapMessage != null) {
                                        summary = "[定位]" + mapMessage.title;
                                    }
                                } else if (MessageConstant.Type.CUSTOM_RECOMMEND_JOB == commonMessage.getType()) { // 推荐岗位
                                    summary = "[邀请岗位]";
                                } else if (MessageConstant.Type.CUSTOM_STUDENT_INFO == commonMessage.getType()) {  // 应聘学生
                                    summary = "[候选人信息]";
                                } else if (MessageConstant.Type.CUSTOM_JOB == commonMessage.getType() ||
                                        MessageConstant.Type.CUSTOM_JOB_INFO == commonMessage.getType()) { // 我的岗位&岗位信息
                                    summary = "[岗位信息]";
                                } else if (MessageConstant.Type.CUSTOM_SMALL_TASK_INFO == commonMessage.getType()) { // 任务信息
                                    summary = "[小任务]";
                                } else if (MessageConstant.Type.CUSTOM_LINK == commonMessage.getType()) {     // 链接
                                    summary = "[链接]";
                                } else if (MessageConstant.Type.CUSTOM_IMAGE == commonMessage.getType()) {     // 图片
                                    summary = "[图片]";
                                } else if (MessageConstant.Type.CUSTOM_TIPS == commonMessage.getType()) {     // 提示
                                    TipsMessage tipsMessage = null;
                                    try {
                                        tipsMessage = commonMessage.getRealMessage(TipsMessage.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A tips body that cannot be parsed shows a fixed label
                                    // instead.
                                    if (tipsMessage != null) {
                                        summary = tipsMessage.getTips();
                                    } else {
                                        summary = "[提示消息]";
                                    }
                                } else if (MessageConstant.Type.CUSTOM_ASK_EXCHANGE_CONTACT == commonMessage.getType() || // 申请获取联系方式 || 显示联系方式
                                        MessageConstant.Type.CUSTOM_SHOW_CONTACT == commonMessage.getType()) {
                                    ContactExchangeMessage contactExchangeMessage = null;
                                    try {
                                        contactExchangeMessage = commonMessage.getRealMessage(ContactExchangeMessage.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // For requests, contactWay 5 and 2 get their own texts and any
                                    // other value gets a generic one. For shown contacts, only 5,
                                    // 6 and 2 display the content; others get a placeholder. A
                                    // body that fails to parse keeps the earlier summary.
                                    if (contactExchangeMessage != null) {
                                        if (MessageConstant.Type.CUSTOM_ASK_EXCHANGE_CONTACT == commonMessage.getType()) {// 申请获取联系方式
                                            if (contactExchangeMessage.contactWay == 5) {
                                                summary = "申请获取您的电话";
                                            } else if (contactExchangeMessage.contactWay == 2) {
                                                summary = "申请获取您的微信";
                                            } else {
                                                summary = "申请消息";
                                            }
                                        }

                                        if (MessageConstant.Type.CUSTOM_SHOW_CONTACT == commonMessage.getType()) {// 显示联系方式
                                            if (contactExchangeMessage.contactWay == 5 || contactExchangeMessage.contactWay == 6 || contactExchangeMessage.contactWay == 2) {
                                                summary = contactExchangeMessage.content;
                                            } else {
                                                summary = "[联系信息]";
                                            }
                                        }
                                    }
                                } else if (MessageConstant.Type.CUSTOM_DUMMY == commonMessage.getType()) { //系统消息
                                    // The summary comes from the IM elements, not the JSON. Each
                                    // recognised element overwrites the last, so the final one
                                    // wins, and a null element returns "[系统消息]" at once.
                                    timMessage = message.getTIMMessage();
                                    for (int i = 0; i < timMessage.getElementCount(); i++) {
                                        TIMElem elemTemp = timMessage.getElement(i);
                                        if (elemTemp==null){
                                            return "[系统消息]";
                                        }
                                        if (TIMElemType.Text.value() == elemTemp.getType().value()) {
                                            summary = ((TIMTextElem) elemTemp).getText();
                                        } else if (TIMElemType.Image.value() == elemTemp.getType().value()) {
                                            summary = "[图片]";
                                        } else if (TIMElemType.Face.value() == elemTemp.getType().value()) {
                                            summary = "[表情]";
                                        } else if (TIMElemType.Sound.value() == elemTemp.getType().value()) {
                                            summary = "[语音]";
                                        } else if (TIMElemType.File.value() == elemTemp.getType().value()) {
                                            summary = "[图片]";
                                        } else if (TIMElemType.Location.value() == elemTemp.getType().value()) {
                                            summary = "[定位]";
                                        } else if (TIMElemType.Video.value() == elemTemp.getType().value()) {
                                            summary = "[视频]";
                                        }
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }

        return summary;
    }


    public void layoutVariableViews(ConversationInfo msg, int position) {
        // Do nothing
    }
}
