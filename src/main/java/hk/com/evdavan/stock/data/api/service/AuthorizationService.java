/*
 * Declares trade-server calls to request and validate a verification code for a mobile number, log
 * out, and change a password. It runs on the trade client, which attaches the stored token and
 * reports 401s.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.Registration;

import retrofit.Call;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Query;

/**
 * Authorization Service
 */
public interface AuthorizationService {
    @GET("binding/request")
    Call<Registration> requestCode(@Query("mobile") String mobile);

    @GET("binding/validation")
    Call<ActionResult> validateCode(@Query("mobile") String mobile, @Query("messageSessionID") String messageSessionID, @Query("messageVerificationCode") String messageVerificationCode);

    /**
     * Whenever a token is stored, the interceptor's Cookie header replaces this argument.
     */
    @DELETE("authorizations")
    Call<ActionResult> logout(@Header("Cookie") String cookie);

    @FormUrlEncoded
    @PUT("authorizations")
    Call<ActionResult> changePassword(@Field("account") String account, @Field("password") String password, @Field("newPassword") String newPassword);
}
