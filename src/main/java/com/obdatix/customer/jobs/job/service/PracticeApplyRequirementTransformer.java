/*
 * Overrides DefaultTransformer's error test for the practice-apply requirement call. A response
 * counts as an error only when its code is null, whatever the message or success flag say.
 */
package com.obdatix.customer.jobs.job.service;

import android.content.Context;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.response.BaseResponse;

import retrofit2.Response;

public class PracticeApplyRequirementTransformer<T extends Response<R>, R extends BaseResponse> extends DefaultTransformer<T, R> {
    public PracticeApplyRequirementTransformer(Context context) {
        super(context);
    }

    @Override
    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
        return code == null ? true : false;
    }
}
