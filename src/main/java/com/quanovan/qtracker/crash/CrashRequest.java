package com.quanovan.qtracker.crash;

/**
 * A text message for the crash robot: {"msgtype":"text","text":{"content":...}}.
 */
public class CrashRequest {
    public String msgtype = "text";
    public Text text;

    public static CrashRequest newInstance(String content) {
        CrashRequest request = new CrashRequest();
        request.text = new Text();
        request.text.content = content;
        return request;
    }

    public static class Text {
        public String content;
    }
}
