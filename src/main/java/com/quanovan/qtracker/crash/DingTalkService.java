package com.quanovan.qtracker.crash;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DingTalkService {
    /**
     * The query string is part of the relative path and is resolved against the base URL
     * registered in CrashHandler.init.
     */
    @POST("robot/send?access_token=CRASH_ACCESS_TOKEN_PLACEHOLDER")
    Observable<Response<BaseResponse>> postCrashToDingTalk(@Body CrashRequest crashRequest);

    @POST("robot/send?access_token=QTRACKER_ERROR_ACCESS_TOKEN_PLACEHOLDER")
    Observable<Response<BaseResponse>> postQTrackerErrorToDingTalk(@Body CrashRequest crashRequest);
}
