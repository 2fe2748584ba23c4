/*
 * Declares the wallet's Retrofit endpoints: the withdrawal home page, submitting a withdrawal,
 * gold coin history and Alipay auth info. Each posts its map as form fields and returns an
 * Observable of the raw Response wrapping a BaseResponse, so nothing is sent until it is
 * subscribed to.
 */
package com.obdatix.point.api;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface WalletApi {


    /***
     * 获取钱包首页
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/mjb/withdraw/index")
    Observable<Response<BaseResponse<WithdrawalsPageResultEntity>>> getWithdrawalsIndex(@FieldMap Map<String, String> params);

    /**
     * Submits a withdrawal; every request field comes from the caller's map.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/mjb/withdraw/draw")
    Observable<Response<BaseResponse<WithdrawalsResult>>> withDrawals(@FieldMap Map<String, String> params);


    /***
     * 获取金币历史记录
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/mjb/user/coinrecord")
    Observable<Response<BaseResponse<GoldCoinHistoryResultEntity>>> getCoinHistory(@FieldMap Map<String, String> params);


    /**
     * Unlike the other endpoints here, this path lies outside drinkCenter, and the auth info comes
     * back as a plain String payload.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("qtsWeChat/alipay/app/login/auth/info")
    Observable<Response<BaseResponse<String>>> getAlipayAuthInfo(@FieldMap Map<String, String> params);

}
