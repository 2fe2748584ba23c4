/*
 * Holds one job classification shown in a selectable list: its display name, code, numeric id, a
 * job count kept as text, and a selected flag that is only set locally. Every member is a plain
 * getter or setter with no checks.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class WorkFirstClassBean implements Serializable {
    /**
     * 分类名称
     */
    private String classificationName;

    /**
     * 分类代码
     */
    private String classificationEnum;

    /**
     * 分类Id
     */
    private int classificationId;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Not filled from classification data; the UI toggles it through setSelected, and it defaults
     * to false.
     */
    private boolean isSelected;

    /**
     * 兼职条数
     */
    private String partJobCount;

    public String getPartJobCount() {
        return partJobCount;
    }

    public void setPartJobCount(String partJobCount) {
        this.partJobCount = partJobCount;
    }


    public String getClassificationEnum() {
        return classificationEnum;
    }

    public void setClassificationEnum(String classificationEnum) {
        this.classificationEnum = classificationEnum;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }
}
