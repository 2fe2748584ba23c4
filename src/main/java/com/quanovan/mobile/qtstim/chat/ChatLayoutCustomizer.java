package com.quanovan.mobile.qtstim.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quanovan.mobile.qtstim.callbacks.JobViewHolderListener;
import com.quanovan.mobile.qtstim.callbacks.SimpleCallback;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.quanovan.mobile.qtstim.modules.chat.QtsStudentViewDraw;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

import java.util.List;

/**
 * Fits the kit's chat to the student app: the app's custom bubbles (its own factory first, then the shared
 * recommended-job, phrase-tip and tip rows), the location action, and the quick-phrase panel.
 */
public class ChatLayoutCustomizer {
    private CustomViewHolderFactory customQtsViewDraw;
    private QtsStudentViewDraw studentViewDraw;
    private AbsChatLayout.AddPhraseAction addPhraseAction;
    private JobViewHolderListener jobViewHolderListener;

    public void setCustomQtsViewDraw(CustomViewHolderFactory factory) {
        customQtsViewDraw = factory;
    }

    /** The location action runs locationCallback. */
    public void customizeChatLayout(Activity activity, QChatLayout chatLayout, final SimpleCallback locationCallback) {
        studentViewDraw = new QtsStudentViewDraw(activity);
        studentViewDraw.setAddPhraseAction(addPhraseAction);
        studentViewDraw.setJobViewHolderListener(jobViewHolderListener);
        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new MessageLayout.OnCustomMessageDrawListener() {
            @Override
            public View onDraw(ViewGroup parent, CustomCommonMessage message) {
                BaseChatViewHolder holder = customQtsViewDraw == null ? null : customQtsViewDraw.createdView(parent, message);
                if (holder == null && studentViewDraw != null) {
                    holder = studentViewDraw.createdView(parent, message);
                }
                if (holder == null) {
                    return null;
                }
                holder.render(message);
                return holder.itemView;
            }
        });
        chatLayout.getInputLayout().addAction("位置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationCallback != null) {
                    locationCallback.onSuccess();
                }
            }
        });
    }

    public void setOnAddPhraseClick(AbsChatLayout.AddPhraseAction action, QChatLayout chatLayout) {
        addPhraseAction = action;
        if (studentViewDraw != null) {
            studentViewDraw.setAddPhraseAction(action);
        }
    }

    public void setPhraseBottomClick(PhraseFragment.PhraseListener listener, QChatLayout chatLayout) {
        chatLayout.getInputLayout().setPhraseListener(listener);
    }

    public void setJobViewHodlerClick(JobViewHolderListener listener) {
        jobViewHolderListener = listener;
        if (studentViewDraw != null) {
            studentViewDraw.setJobViewHolderListener(listener);
        }
    }

    public void updatePhrase(List<PhraseBean> phrases, QChatLayout chatLayout) {
        chatLayout.getInputLayout().setPhrases(phrases);
    }

    public void addPhrase(PhraseBean phrase, QChatLayout chatLayout) {
        chatLayout.getInputLayout().addPhrase(phrase);
    }

    public void destroy() {
        customQtsViewDraw = null;
        studentViewDraw = null;
    }

    /** Makes the view holder of a custom message, or null when the type is not its own. */
    public interface CustomViewHolderFactory {
        BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage message);
    }
}
