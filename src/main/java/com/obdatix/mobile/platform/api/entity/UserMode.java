package com.obdatix.mobile.platform.api.entity;

import java.io.Serializable;

/**
 * The logged-in user as the account api returns it.
 */
public class UserMode implements Serializable {
    public long userId;
    public String name;
    public String mobile;
    public String sex;
    public String email;
    public String headImg;
    public long schoolId;
    public String schoolName;
    public int educationType;
    public String token;
    public String jwtToken;
    public String loginType;
    public String code;
    public boolean needSetPassword;
    public String huanxinAccount;
    public String huanxinPassword;
    public boolean haveHealthCertificate;
    public String healthCertificate;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public int getEducationType() {
        return educationType;
    }
}
