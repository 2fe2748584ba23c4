// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        MessageInfo info = new MessageInfo(message, MessageInfo.QTS_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    /** A custom message whose data is {"type": type, "data": payload}. */
    public static MessageInfo buildQtsCustomMessage(int type, Object payload) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("type", type);
        envelope.put("data", payload);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return new MessageInfo(message, type);
    }

    /** The one-time tip that offers to keep a repeated text as a phrase (type 1004). */
    public static MessageInfo buildPhraseTipsMessage(String text) {
        MessageInfo info = buildQtsCustomMessage(1004, Collections.singletonMap("msg", text));
        info.setLocal(true);
        return info;
    }

    /** Wraps a message of the IM service; a custom one answers its envelope type. Its extra is the summary: the text, or [自定义消息]. */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage message) {
        TIMElem elem = message.getElement(0);
        int type = 0;
        Object extra = null;
        if (elem instanceof TIMTextElem) {
            type = MessageInfo.QTS_TYPE_TEXT;
            extra = ((TIMTextElem) elem).getText();
        } else if (elem instanceof TIMCustomElem) {
            type = customType((TIMCustomElem) elem);
            extra = "[自定义消息]";
        }
        MessageInfo info = new MessageInfo(message, type);
        info.setExtra(extra);
        return info;
    }

    static int customType(TIMCustomElem elem) {
        try {
            CustomBaseMessage base = JSON.parseObject(new String(elem.getData(), StandardCharsets.UTF_8), CustomBaseMessage.class);
            return base == null ? 0 : base.getType();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
