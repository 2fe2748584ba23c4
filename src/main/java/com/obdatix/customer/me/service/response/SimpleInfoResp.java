/*
 * A plain response holder with three strings, jobRemuse, practiceRemuse and resumePerfection, each
 * with a getter and setter. The @Keep annotation stops code shrinking from removing or renaming
 * the class and its fields.
 */
package com.obdatix.customer.me.service.response;

import android.support.annotation.Keep;

@Keep
public class SimpleInfoResp {
    private String jobRemuse;
    private String practiceRemuse;
    private String resumePerfection;

    public String getJobRemuse() {
        return jobRemuse;
    }

    public void setJobRemuse(String jobRemuse) {
        this.jobRemuse = jobRemuse;
    }

    public String getPracticeRemuse() {
        return practiceRemuse;
    }

    public void setPracticeRemuse(String practiceRemuse) {
        this.practiceRemuse = practiceRemuse;
    }

    public String getResumePerfection() {
        return resumePerfection;
    }

    public void setResumePerfection(String resumePerfection) {
        this.resumePerfection = resumePerfection;
    }
}
