// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chat's message list. Adapter position 0 is the header; message i is at position i + 1. */
public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnCustomMessageDrawListener customMessageDrawListener;
    private int rightChatContentFontColor = Color.WHITE;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public void scrollToEnd() {
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size());
        }
    }

    public void setRightChatContentFontColor(int color) {
        rightChatContentFontColor = color;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(OnCustomMessageDrawListener listener) {
        customMessageDrawListener = listener;
    }

    /** The long-press menu of message index: 复制 for a text message. */
    public void showItemPopMenu(int index, final MessageInfo info, View view) {
        final TIMElem elem = info.getElement();
        if (!(elem instanceof TIMTextElem)) {
            return;
        }
        new PopupList(getContext()).show(view, Collections.singletonList("复制"), new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", ((TIMTextElem) elem).getText()));
            }
        });
    }

    /** Draws a custom message: a view, or null for the kit's plain rendering. */
    public interface OnCustomMessageDrawListener {
        View onDraw(ViewGroup parent, CustomCommonMessage message);
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onImageClick(View view, int position, MessageInfo messageInfo, List<TIMImage> timImageList);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onRetryClick(View view, int position, MessageInfo messageInfo);
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return messages.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(16, 12, 16, 12);
            row.setGravity(Gravity.CENTER_VERTICAL);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            if (position == 0) {
                return;
            }
            final MessageInfo info = messages.get(position - 1);
            final int adapterPosition = position;
            View content = null;
            boolean withHead = true;
            TIMElem elem = info.getElement();
            if (elem instanceof TIMCustomElem) {
                CustomCommonMessage custom = parse((TIMCustomElem) elem);
                if (custom != null) {
                    custom.rootMessageInfo = info;
                    if (customMessageDrawListener != null) {
                        content = customMessageDrawListener.onDraw(row, custom);
                    }
                    withHead = custom.isWithHead();
                }
            }
            if (content == null) {
                TextView text = new TextView(row.getContext());
                text.setText(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "[自定义消息]");
                text.setPadding(24, 16, 24, 16);
                text.setBackgroundColor(info.isSelf() ? Color.parseColor("#00C853") : Color.WHITE);
                text.setTextColor(info.isSelf() ? rightChatContentFontColor : Color.parseColor("#333333"));
                content = text;
            }
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onMessageLongClick(v, adapterPosition, info);
                    return true;
                }
            });
            if (!withHead) {
                row.setGravity(Gravity.CENTER);
                row.addView(content);
                return;
            }
            row.setGravity(info.isSelf() ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
            View avatar = new View(row.getContext());
            avatar.setBackgroundColor(info.isSelf() ? Color.parseColor("#90A4AE") : Color.parseColor("#FFB74D"));
            avatar.setContentDescription("头像");
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onUserIconClick(v, adapterPosition, info);
                }
            });
            int size = Math.round(40 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.setMargins(12, 0, 12, 0);
            if (info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                TextView retry = new TextView(row.getContext());
                retry.setText("!");
                retry.setTextColor(Color.RED);
                retry.setContentDescription("重发");
                retry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) onItemClickListener.onRetryClick(v, adapterPosition, info);
                    }
                });
                row.addView(retry);
            }
            if (info.isSelf()) {
                row.addView(content);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(content);
            }
        }

        private CustomCommonMessage parse(TIMCustomElem elem) {
            if (elem.getData() == null) {
                return null;
            }
            String data = new String(elem.getData(), StandardCharsets.UTF_8);
            try {
                CustomCommonMessage message = JSON.parseObject(data, CustomCommonMessage.class);
                if (message != null) {
                    message.setOriginData(data);
                }
                return message;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
