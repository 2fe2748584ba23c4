// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/** The chat input: text and 发送, the 常用语 panel, and the + panel of extra actions. */
public class InputLayout extends LinearLayout {
    private final List<PhraseBean> phrases = new ArrayList<>();
    private EditText textInput;
    private LinearLayout phrasePanel;
    private LinearLayout phraseList;
    private LinearLayout morePanel;
    private PhraseFragment.PhraseListener phraseListener;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView phraseButton = button("常用语");
        textInput = new EditText(context);
        textInput.setHint("请输入消息");
        TextView sendButton = button("发送");
        TextView moreButton = button("+");
        bar.addView(phraseButton);
        bar.addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendButton);
        bar.addView(moreButton);
        addView(bar);
        phrasePanel = new LinearLayout(context);
        phrasePanel.setOrientation(VERTICAL);
        phrasePanel.setVisibility(GONE);
        phraseList = new LinearLayout(context);
        phraseList.setOrientation(VERTICAL);
        phrasePanel.addView(phraseList);
        LinearLayout phraseFooter = new LinearLayout(context);
        TextView addButton = button("添加");
        TextView setButton = button("设置");
        phraseFooter.addView(addButton);
        phraseFooter.addView(setButton);
        phrasePanel.addView(phraseFooter);
        addView(phrasePanel);
        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        addView(morePanel);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                if (send(MessageInfoUtil.buildTextMessage(text))) {
                    textInput.setText("");
                }
            }
        });
        phraseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                morePanel.setVisibility(GONE);
                phrasePanel.setVisibility(phrasePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                phrasePanel.setVisibility(GONE);
                morePanel.setVisibility(morePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phraseListener != null) phraseListener.onAddClick();
            }
        });
        setButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phraseListener != null) phraseListener.onSetClick();
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setPadding(24, 24, 24, 24);
        return button;
    }

    private boolean send(MessageInfo info) {
        if (messageHandler == null) {
            return false;
        }
        messageHandler.sendMessage(info);
        return true;
    }

    public EditText getInputText() {
        return textInput;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setPhraseListener(PhraseFragment.PhraseListener listener) {
        phraseListener = listener;
    }

    /** Adds an action to the + panel. */
    public void addAction(String title, OnClickListener listener) {
        TextView action = button(title);
        action.setOnClickListener(listener);
        morePanel.addView(action);
    }

    public void setPhrases(List<PhraseBean> list) {
        phrases.clear();
        if (list != null) {
            phrases.addAll(list);
        }
        showPhrases();
    }

    /** A new phrase goes on top. */
    public void addPhrase(PhraseBean phrase) {
        if (phrase != null && !phrases.contains(phrase)) {
            phrases.add(0, phrase);
            showPhrases();
        }
    }

    public boolean containPhrase(String text) {
        for (PhraseBean phrase : phrases) {
            if (phrase.getCommonTerm() != null && phrase.getCommonTerm().equals(text)) {
                return true;
            }
        }
        return false;
    }

    public List<PhraseBean> getPhrases() {
        return phrases;
    }

    private void showPhrases() {
        phraseList.removeAllViews();
        for (final PhraseBean phrase : phrases) {
            TextView item = button(phrase.getCommonTerm());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(MessageInfoUtil.buildTextMessage(phrase.getCommonTerm()));
                }
            });
            phraseList.addView(item);
        }
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo info);
    }
}
