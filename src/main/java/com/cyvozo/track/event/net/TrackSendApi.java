/*
 * Retrofit endpoints, relative to the tracker base URL, that POST either one event or a batch as a
 * prebuilt body, with the event count passed in a "total" header.
 */
package com.cyvozo.track.event.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface TrackSendApi {
    @POST("record")
    Call<ResponseBody> sendEvent(@Body RequestBody body, @Header("total") String totalEventNum);

    @POST("recordBatch")
    Call<ResponseBody> sendMultiEvent(@Body RequestBody body, @Header("total") String totalEventNum);
}
