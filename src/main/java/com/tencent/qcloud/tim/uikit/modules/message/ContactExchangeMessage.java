package com.tencent.qcloud.tim.uikit.modules.message;

import java.io.Serializable;

/** Payload of a contact request or a shared contact (types 104 and 103), as the conversation list reads it. */
public class ContactExchangeMessage implements Serializable {
    public int contactWay;
    public String content;
}
