/*
 * Builds a serializable text message: msgtype is fixed to "text" and the constructor wraps the
 * given content in a nested DingText.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class DingRobot implements Serializable{

    public DingRobot(String content) {
        text = new DingText(content);
    }

    public String msgtype = "text";
    public DingText text;

    /**
     * Inner, non-static class, so each DingText holds a reference to its enclosing DingRobot.
     */
    class DingText implements Serializable {
        public DingText(String content) {
            this.content = content;
        }

        public String content ;
    }
}
