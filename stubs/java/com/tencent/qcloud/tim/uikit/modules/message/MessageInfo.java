// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_REVOKE = 275;
    /** getQtsMessageType of a text message; a custom message answers its custom type code. */
    public static final int QTS_TYPE_TEXT = 1;

    private transient TIMMessage timMessage;
    private int qtsMessageType;
    private int status = MSG_STATUS_SENDING;
    private Object extra;
    private String dataPath;
    private boolean local;

    public MessageInfo(TIMMessage timMessage, int qtsMessageType) {
        this.timMessage = timMessage;
        this.qtsMessageType = qtsMessageType;
        if (timMessage.status() == TIMMessageStatus.SendSucc) status = MSG_STATUS_SEND_SUCCESS;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    /** The message's main element (the first); elements added behind it only ride along. */
    public TIMElem getElement() {
        return timMessage.getElement(0);
    }

    public int getQtsMessageType() {
        return qtsMessageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public boolean isGroup() {
        return false;
    }

    public String getGroupNameCard() {
        return "";
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public String getId() {
        return timMessage.getMsgId();
    }

    public long getMsgTime() {
        return timMessage.timestamp();
    }

    public boolean isPeerRead() {
        return timMessage.isPeerReaded();
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    /** Shown in this chat only, never handed to the IM service. */
    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
