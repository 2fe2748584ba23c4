/*
 * Region and school lookups: provinces, the towns of a province, school tags for a town, the
 * schools under a tag, and a direct school search. The same interface also fetches jump URL
 * entries and reports share events. All of these are form-encoded POSTs under the "api" domain
 * key, and the list results come back as ArrayList payloads.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * describe:学校与地址接口api
 */
public interface RegionSchoolApi {

    /**
     * Searches schools through accountCenter/school/find using whatever fields the caller puts in
     * the map. The result has the same SchoolClass element type as getSchoolByTag, so callers can
     * handle both lists alike.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/school/find")
    Observable<Response<BaseResponse<ArrayList<SchoolClass>>>> getSchoolList(@FieldMap Map<String, String> params);

    /**
     * 获取全部省份
     *
     * @param params 参数
     * @return 返回
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("misc/province/listProvince")
    Observable<Response<BaseResponse<ArrayList<ProvinceVO>>>> getAllProvince(@FieldMap Map<String, String> params);

    /**
     * 获取省份下的城市
     *
     * @param params 参数
     * @return 返回
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("misc/town/listTownByProvince")
    Observable<Response<BaseResponse<ArrayList<TownVO>>>> getCityByProvinceId(@FieldMap Map<String, String> params);

    /**
     * 根据城市获取学校标签
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/schoolTag/byTown")
    Observable<Response<BaseResponse<ArrayList<SchoolTagVO>>>> getSchoolTag(@FieldMap Map<String, String> params);

    /**
     * 根据标签获取学校
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/schoolTag/bySchoolTag")
    Observable<Response<BaseResponse<ArrayList<SchoolClass>>>> getSchoolByTag(@FieldMap Map<String, String> params);

    /**
     * 获得跳转url地址
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("resourceCenter/jump/info")
    Observable<Response<BaseResponse<ArrayList<JumpUrlEntity>>>> getJumpMap(@FieldMap Map<String, String> params);

    /**
     * 分享
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("userApp/partJob/share/operation/add")
    Observable<Response<BaseResponse>> sendShareData(@FieldMap Map<String, String> params);

    /**
     * 详情页分享数据上传
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("integralCenter/app/day/jobShare/finish")
    Observable<Response<BaseResponse>> detailShareCount(@FieldMap Map<String, String> params);
}
