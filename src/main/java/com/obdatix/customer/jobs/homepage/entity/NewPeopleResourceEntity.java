/*
 * Serializable, kept data holder for new-user task resources: four jump resources, a "more" jump
 * entry and a nested NewUserInfo with flags and amounts stored as strings.
 */
package com.obdatix.customer.jobs.homepage.entity;

import android.support.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.entity.JumpResource;

import java.io.Serializable;

/**
 * 新人任务
 */
@Keep
public class NewPeopleResourceEntity implements Serializable {
    public JumpResource home;
    public JumpResource task;
    public JumpResource local;
    public JumpResource interest;
    public NewUserInfo newUserInfo;
    public JumpEntity more;

    /**
     * This is a non-static inner class, so creating one needs an enclosing
     * NewPeopleResourceEntity.
     */
    @Keep
    public class NewUserInfo implements Serializable{
        public boolean newUser;
        public boolean showNotice;
        public String percent;
        public String totalMoney;
        public String totalScore;
    }
}
