/*
 * Sends credentials in the Authorization header; the login client stores the reply's user cookie
 * as the session token.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.ActionResult;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface LoginService {
    @GET("authorizations")
    Call<ActionResult> login(@Header("Authorization") String authorization, @Query("isNew") boolean isNew, @Query("uuid") String uuid, @Query("platform") String platform);
}
