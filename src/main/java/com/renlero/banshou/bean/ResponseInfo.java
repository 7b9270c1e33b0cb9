/*
 * Declares the app's HTTP calls for Retrofit, which builds each method into a Call that is run
 * with enqueue, as WXEntryActivity does for wxLogin. Form POSTs send each @Field as a form field,
 * and GETs put each @Query in the URL; reface alone is multipart, so the face picture goes as a
 * file part beside text parts. Each call's generic type is the class the answer body is parsed
 * into, or the raw ResponseBody when the caller reads the body itself.
 */
package com.renlero.banshou.bean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every server call of the app. All but registNetNew go to the backend (RetrofitManager's base URL);
 * registNetNew goes to the face platform.
 */
public interface ResponseInfo {

    //手机号登录，新号码即注册
    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseLogin> login(@Field("tel") String tel);

    //微信登录：微信授权返回的code，新微信号即注册
    @FormUrlEncoded
    @POST("user/login/wx")
    Call<ResponseLogin> wxLogin(@Field("code") String code);

    /**
     * Reads the stored address; address below replaces it, and checkTime tells whether a change is
     * allowed yet.
     */
    @GET("user/address")
    Call<ResponseAddress> getMyAddress(@Query("user_id") String userId);

    /**
     * Region ids go as ints with their names, while estate, building and unit ids are the strings
     * returned by build, zhuang and dy; loucen goes as an int and room as text.
     */
    @FormUrlEncoded
    @POST("user/address")
    Call<ResponseAddress> address(@Field("user_id") String userId,
                                  @Field("province_id") int provinceId, @Field("province_name") String provinceName,
                                  @Field("city_id") int cityId, @Field("city_name") String cityName,
                                  @Field("district_id") int districtId, @Field("district_name") String districtName,
                                  @Field("building_id") String buildingId, @Field("building_name") String buildingName,
                                  @Field("zhuang_id") String zhuangId, @Field("zhuang_name") String zhuangName,
                                  @Field("danyuan_id") String danyuanId, @Field("danyuan_name") String danyuanName,
                                  @Field("loucen") int loucen, @Field("room") String room);

    //30天内只能修改一次地址
    @GET("user/address/check")
    Call<ResponseTime> checkTime(@Query("user_id") String userId);

    /**
     * The estate lookups chain: a building_id from this answer feeds zhuang, whose zhuang_id feeds
     * dy.
     */
    @GET("estate/buildings")
    Call<ResponseBuild> build(@Query("area_id") String areaId);

    @GET("estate/zhuangs")
    Call<Responsezhuang> zhuang(@Query("building_id") String buildingId);

    @GET("estate/danyuans")
    Call<ResponseDY> dy(@Query("zhuang_id") String zhuangId);

    /**
     * Reuses ResponseLogin for its result code.
     */
    @FormUrlEncoded
    @POST("elevator/call")
    Call<ResponseLogin> callElevator(@Field("user_id") String userId, @Field("floor") int floor);

    @GET("wallet")
    Call<ResponseMoney> getWallet(@Query("user_id") String userId);

    /**
     * money is sent as a double's text, so 10 goes as 10.0.
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Call<ResponseDeposit> recharge(@Field("user_id") String userId, @Field("money") double money,
                                   @Field("pay_type") String payType);

    //充值记录
    @GET("wallet/recharges")
    Call<ResponseChargeDetail> getChargeDetail(@Query("user_id") String userId, @Query("page") int page,
                                               @Query("limit") int limit);

    //乘梯明细
    @GET("rides")
    Call<ResponseCTDetail> getctDetail(@Query("user_id") String userId, @Query("page") int page,
                                       @Query("limit") int limit);

    /**
     * A list field repeats its key, so two rides send chengti_id twice, once per id.
     */
    @FormUrlEncoded
    @POST("rides/complaint")
    Call<ResponseBody> complain(@Field("user_id") String userId, @Field("chengti_id") List<String> chengtiIds);

    @GET("app/version")
    Call<ResponseUpdate> update();

    @GET("family")
    Call<ResponseFamily> getFamily(@Query("user_id") String userId);

    //上传人脸
    @Multipart
    @POST("family")
    Call<ResponseFace> reface(@Part("user_id") RequestBody userId, @Part MultipartBody.Part facePic,
                              @Part("name") RequestBody name, @Part("friendship") RequestBody friendship,
                              @Part("operator") RequestBody operator, @Part("age") RequestBody age,
                              @Part("gender") RequestBody gender, @Part("face_feature") RequestBody faceFeature);

    /**
     * Like complain, this and updataName return the raw body, so the caller judges the outcome
     * without a parsed result code.
     */
    @FormUrlEncoded
    @POST("family/delete")
    Call<ResponseBody> delFamily(@Field("user_id") String userId, @Field("face_id") String faceId);

    @FormUrlEncoded
    @POST("family/name")
    Call<ResponseBody> updataName(@Field("user_id") String userId, @Field("face_id") String faceId,
                                  @Field("name") String name);

    //人脸平台注册
    @FormUrlEncoded
    @POST("face/registNetNew")
    Call<ResponseRegistNet> registNetNew(@Field("group_id") String groupId, @Field("image") String image,
                                         @Field("face_id") String faceId);
}
