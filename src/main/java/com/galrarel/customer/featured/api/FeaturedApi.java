/*
 * Retrofit interface for the single form-encoded POST that fetches one page of featured JumpEntity
 * items, wrapped in the raw HTTP response.
 */
package com.galrarel.customer.featured.api;

import com.obdatix.common.entity.BaseList;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FeaturedApi {

    /**
     * The form fields arrive as a string map, such as pageNum and pageSize.
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/android/resource/home/firstPage/second")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<BaseList<JumpEntity>>>> getFeatured(@FieldMap Map<String, String> params);
}
