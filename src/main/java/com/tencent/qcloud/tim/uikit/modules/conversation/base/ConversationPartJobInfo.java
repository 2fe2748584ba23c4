/*
 * Serializable value holder for a job title and the two account ids it passes between. It has
 * public mutable fields and no validation.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class or its fields.
 */
@Keep
public class ConversationPartJobInfo implements Serializable {

    public String fromAccountId;
    public String jobTitle;
    public String toAccountId;


    /**
     * Leaves all three fields null until they are assigned.
     */
    public ConversationPartJobInfo() {

    }

    public ConversationPartJobInfo(String fromAccountId, String jobTitle, String toAccountId) {
        this.fromAccountId = fromAccountId;
        this.jobTitle = jobTitle;
        this.toAccountId = toAccountId;
    }


}
