/*
 * Holds one displayed task step as a title, text content, an int type and a list of images.
 * toString prints all four, expanding imgList through List.toString.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskStepBean implements Serializable {

    public List<PhotoBean> imgList;
    public String title;
    public int type; // 0:截图 1：文本
    public String content;

    @Override
    public String toString() {
        return "TaskStepBean{" +
                "imgList=" + imgList +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                '}';
    }
}
