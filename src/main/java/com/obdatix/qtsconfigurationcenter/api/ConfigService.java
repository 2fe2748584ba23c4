package com.obdatix.qtsconfigurationcenter.api;

import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The configuration server: the data (a JSON object of keys and values) of one dataId and group. */
public interface ConfigService {
    @FormUrlEncoded
    @POST("config/get")
    Observable<Response<BaseResponse<String>>> getConfigs(@FieldMap Map<String, String> params);
}
