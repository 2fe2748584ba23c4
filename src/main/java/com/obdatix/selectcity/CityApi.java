/*
 * Declares the city-related HTTP endpoints used by the city picker. Each call posts its form
 * fields, carries a header routing it to the "api" domain, and yields the raw response wrapping a
 * BaseResponse.
 */
package com.obdatix.selectcity;

import com.obdatix.common.entity.CityClass;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CityApi {
    // 获取全部支持城市列表
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("misc/town/listTownOpened")
    Observable<Response<BaseResponse<List<CityClass>>>> postUseAbleCity(@FieldMap Map<String, String> maps);

    // 通过定位城市名请求cityId
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("misc/town/findTown")
    Observable<Response<BaseResponse<CityClass>>> requestCityIdByLocation(@FieldMap Map<String, String> maps);

    /**
     * Returns a list of cities for a query, with parameters passed as form fields.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("misc/town/getTownByQuery")
    Observable<Response<BaseResponse<List<CityClass>>>> searchCity(@FieldMap Map<String, String> maps);

}
