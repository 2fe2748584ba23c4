/*
 * Serializable page-resource response: one NewUserInfo summary, two single JumpEntity links (mall
 * and more), an icon string and seven JumpResource sections such as home, interest and
 * taskResource.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;

@Keep
public class NewPeopleResourceEntity implements Serializable {

    public NewUserInfo newUserInfo;

    public JumpEntity mall;

    public JumpEntity more;

    public String securityImage;//安全率icon

    public JumpResource home;

    public JumpResource interest;

    public JumpResource local;

    public JumpResource recommend;

    public JumpResource beansZone;

    public JumpResource guessLike;

    public JumpResource taskResource;

    /**
     * Inner, non-static class, so instances need an enclosing NewPeopleResourceEntity; percent,
     * totalMoney and totalScore are kept as strings.
     */
    @Keep
    public class NewUserInfo implements Serializable {

        public String percent;

        public boolean newUser;

        public boolean showNotice;//是否显示雷达图弹窗

        public String totalMoney;

        public String totalScore;

    }


}
