/*
 * Serializable holder of public job and apply ids, channel, app key and version fields; @Keep
 * stops shrinking from removing it.
 */
package com.quanovan.mobile.qtstim.modules.message;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class InfoBaseMessage implements Serializable {

    public long partJobApplyId;
    public long partJobId;
    public String channel;
    public String appKey;

    public int versionCode;
    public String versionName;
}
