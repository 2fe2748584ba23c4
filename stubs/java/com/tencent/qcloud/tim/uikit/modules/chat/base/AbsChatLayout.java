// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The chat screen: child 0 is a RelativeLayout holding the title bar, the notice strip under it, the message
 * list, and at the bottom the input or, while the chat is closed, the status bar that says why.
 */
public abstract class AbsChatLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private NoticeLayout noticeLayout;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private TextView statusText;
    private TextView statusLink;
    private View statusBar;
    private ChatInfo chatInfo;
    private MessageListener messageListener;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        RelativeLayout main = new RelativeLayout(context);
        titleBar = new TitleBarLayout(context);
        titleBar.setId(View.generateViewId());
        noticeLayout = new NoticeLayout(context);
        noticeLayout.setId(View.generateViewId());
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(VERTICAL);
        bottom.setId(View.generateViewId());
        LinearLayout status = new LinearLayout(context);
        status.setBackgroundColor(Color.parseColor("#F2F2F2"));
        status.setPadding(24, 24, 24, 24);
        status.setVisibility(GONE);
        statusText = new TextView(context);
        statusLink = new TextView(context);
        statusLink.setTextColor(Color.parseColor("#33BBFF"));
        status.addView(statusText);
        status.addView(statusLink);
        statusBar = status;
        inputLayout = createInputLayout(context);
        bottom.addView(status);
        bottom.addView(inputLayout);
        messageLayout = new MessageLayout(context);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        main.addView(titleBar, titleParams);
        RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        noticeParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        main.addView(noticeLayout, noticeParams);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        main.addView(bottom, bottomParams);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, noticeLayout.getId());
        listParams.addRule(RelativeLayout.ABOVE, bottom.getId());
        main.addView(messageLayout, 0, listParams);
        addView(main, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo info) {
                AbsChatLayout.this.sendMessage(info, false);
            }
        });
        init();
    }

    protected InputLayout createInputLayout(Context context) {
        return new InputLayout(context);
    }

    protected void init() {
    }

    public void initDefault() {
        titleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                }
            }
        });
    }

    public abstract C2CChatManagerKit getChatManager();

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        if (info == null) {
            return;
        }
        if (info.getChatName() != null) {
            titleBar.setTitle(info.getChatName(), com.tencent.qcloud.tim.uikit.base.ITitleBarLayout.POSITION.MIDDLE);
        }
        final C2CChatManagerKit manager = getChatManager();
        manager.setCurrentChatInfo(info);
        manager.setChangeListener(new Runnable() {
            @Override
            public void run() {
                messageLayout.setMessages(manager.getMessages());
                messageLayout.scrollToEnd();
            }
        });
        messageLayout.setMessages(manager.getMessages());
        messageLayout.scrollToEnd();
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    /** Hands the message to the IM service; the listener hears before, after handing, and on success. */
    public void sendMessage(final MessageInfo info, boolean retry) {
        if (messageListener != null) messageListener.onBeforeSendMessage(info);
        getChatManager().sendMessage(info, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (messageListener != null) messageListener.onSendSuccess(info);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        if (messageListener != null) messageListener.onSendMessage(info);
    }

    public void scrollToEnd() {
        messageLayout.scrollToEnd();
    }

    public void exitChat() {
        getChatManager().destroyChat();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Closes the input: the bar says text and offers link. */
    public void showBlack(String text, String link, OnClickListener listener) {
        statusText.setText(text);
        statusLink.setText(link);
        statusLink.setOnClickListener(listener);
        statusLink.setVisibility(VISIBLE);
        statusBar.setVisibility(VISIBLE);
        inputLayout.setVisibility(GONE);
    }

    public void showOutTime(String text) {
        statusText.setText(text);
        statusLink.setVisibility(GONE);
        statusBar.setVisibility(VISIBLE);
        inputLayout.setVisibility(GONE);
    }

    public void showNormalBottom() {
        statusBar.setVisibility(GONE);
        inputLayout.setVisibility(VISIBLE);
    }

    public TextView getStatusText() {
        return statusText;
    }

    public interface MessageListener {
        void onSendMessage(MessageInfo messageInfo);

        void onBeforeSendMessage(MessageInfo messageInfo);

        void onSendSuccess(MessageInfo messageInfo);
    }

    public interface AddPhraseAction {
        void onAddPhraseClick(String words);
    }
}
