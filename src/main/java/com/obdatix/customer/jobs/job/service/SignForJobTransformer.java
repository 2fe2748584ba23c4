/*
 * Overrides DefaultTransformer's error test for sign-for-job responses so that only a null code
 * marks an error. The message and success flag are ignored.
 */
package com.obdatix.customer.jobs.job.service;

import android.content.Context;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.response.BaseResponse;

import retrofit2.Response;

public class SignForJobTransformer<T extends Response<R>, R extends BaseResponse> extends DefaultTransformer<T, R> {
    public SignForJobTransformer(Context context) {
        super(context);
    }

    @Override
    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
        return code == null? true:false;
    }

}
