/*
 * Serializable holder for two package names and two download URLs, paired by their ZQT and QTS
 * suffixes. These suffixes match the TASK_TYPE_ZQT and TASK_TYPE_QTS constants in
 * TaskListItemBean. Each getter returns its field unchanged, so any of the four may be null.
 */
package com.galrarel.customer.signin.entity;

import java.io.Serializable;

public class SignInAcmEntity implements Serializable {

    private String packageNameZQT;
    private String packageNameQTS;
    private String downLoadUrlZQT;
    private String downLoadUrlQTS;

    public String getPackageNameZQT() {
        return packageNameZQT;
    }

    public void setPackageNameZQT(String packageNameZQT) {
        this.packageNameZQT = packageNameZQT;
    }

    public String getPackageNameQTS() {
        return packageNameQTS;
    }

    public void setPackageNameQTS(String packageNameQTS) {
        this.packageNameQTS = packageNameQTS;
    }

    public String getDownLoadUrlZQT() {
        return downLoadUrlZQT;
    }

    public void setDownLoadUrlZQT(String downLoadUrlZQT) {
        this.downLoadUrlZQT = downLoadUrlZQT;
    }

    public String getDownLoadUrlQTS() {
        return downLoadUrlQTS;
    }

    public void setDownLoadUrlQTS(String downLoadUrlQTS) {
        this.downLoadUrlQTS = downLoadUrlQTS;
    }
}
