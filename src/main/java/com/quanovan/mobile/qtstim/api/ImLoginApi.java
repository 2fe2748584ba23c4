/*
 * Declares one Retrofit call. It is a form-encoded POST to imCenter/imbase/queryInfo whose map
 * entries become form fields, sent with a Multi-Domain-Name header, and it returns an RxJava
 * Observable of the full HTTP response wrapping a BaseResponse of IMLoginInfoResp.
 */
package com.quanovan.mobile.qtstim.api;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ImLoginApi {
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/imbase/queryInfo")
    Observable<Response<BaseResponse<IMLoginInfoResp>>> qureyIMLoginInfo(@FieldMap Map<String, String> jsonObject);
}
