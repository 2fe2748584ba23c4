package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A custom message as the chat draws it: the envelope type, its "data" payload read as the class that the
 * type names, and how the bubble is drawn.
 */
public class CustomCommonMessage extends CustomBaseMessage {
    private Object data;
    private String originData;
    /** The message that carries this payload; not part of the JSON. */
    public transient MessageInfo rootMessageInfo;
    /** Draws the bubble without its background. */
    public transient boolean translateBg;
    private transient boolean withHead = true;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    public boolean isWithHead() {
        return withHead;
    }

    public void setWithHead(boolean withHead) {
        this.withHead = withHead;
    }

    /** The payload as the given class, from the original JSON when there is one; null when there is none. */
    public <T> T getRealMessage(Class<T> clazz) {
        if (originData != null && !originData.isEmpty()) {
            JSONObject envelope = JSON.parseObject(originData);
            return envelope == null ? null : envelope.getObject("data", clazz);
        }
        return data == null ? null : JSON.parseObject(JSON.toJSONString(data), clazz);
    }
}
