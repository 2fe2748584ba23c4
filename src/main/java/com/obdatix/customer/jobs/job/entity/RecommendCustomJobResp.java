/*
 * Holds a list of WorkEntity jobs together with a group type code and the count of applicants of
 * that type, through plain getters and setters; unlike its neighbours it is not Serializable.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class RecommendCustomJobResp {

    /**
     * 该人群类型报名人数
     */
    private int applyNumber;

    /**
     * 人群类型：1女生、2:美术生、3：文科生
     */
    private int profession;
    
    /**
     * Null until a list is set, and returned as stored rather than copied.
     */
    private List<WorkEntity> list;

    public int getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(int applyNumber) {
        this.applyNumber = applyNumber;
    }

    public List<WorkEntity> getList() {
        return list;
    }

    public void setList(List<WorkEntity> list) {
        this.list = list;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }



}
