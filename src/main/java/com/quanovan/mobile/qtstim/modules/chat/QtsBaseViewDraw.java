/*
 * Shared base for the custom view holder factories. It holds the add-phrase action and the job
 * listener, which subclasses pass into holders when they create them, so both setters must be
 * called before rows are built.
 */
package com.quanovan.mobile.qtstim.modules.chat;

import com.quanovan.mobile.qtstim.callbacks.JobViewHolderListener;
import com.quanovan.mobile.qtstim.chat.ChatLayoutCustomizer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

public abstract class QtsBaseViewDraw implements ChatLayoutCustomizer.CustomViewHolderFactory {

    protected AbsChatLayout.AddPhraseAction mAddPhraseAction;
    protected JobViewHolderListener mJobViewHolderListener;

    public void setAddPhraseAction(AbsChatLayout.AddPhraseAction action) {
        this.mAddPhraseAction = action;
    }

    public void setJobViewHolderListener(JobViewHolderListener jobViewHolderListener) {
        this.mJobViewHolderListener = jobViewHolderListener;
    }
}
