/*
 * Serializable chat business context holding apply, job and business ids, with TYPE_APPLY_FORM_ID
 * (1) and TYPE_PARTTIME_JOB_ID (2) as the defined businessType codes.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class IMBusinessEntity implements Serializable {

    public static final int TYPE_APPLY_FORM_ID = 1;
    public static final int TYPE_PARTTIME_JOB_ID = 2;


    public long partJobApplyId;
    public long partJobId;
    public int businessType;
    /**
     * 业务 ID
     */
    public long businessId;


}
