/*
 * Retrofit description of the one remote call: a GET of the namespace's JSON config, with version
 * and device id sent as query parameters.
 */
package com.cyvozo.dns;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DnsConfigService {
    @GET("sdk/config/{namespace}.json")
    Call<DnsApolloConfig> fetchConfig(@Path("namespace") String namespace,
                                      @Query("version") String version,
                                      @Query("deviceId") String deviceId);
}
