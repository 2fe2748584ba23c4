package com.quanovan.mobile.qtstim.modules.message;

import java.io.Serializable;
import java.util.List;

/** Payload of a recommended job (type 102). */
public class RecommendJobMessage implements Serializable {
    private long partJobId;
    private String title;
    private String salary;
    private String distance;
    private List<String> tags;

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
