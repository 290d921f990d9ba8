package com.cyvozo.inf.an.benchmark.model;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.track.event.ZMTrackerConfig;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The benchmark's client of the config service, on the tracker's server with the benchmark's HTTP
 * client.
 */
public class RetrofitManager {

    /** The pass marks of the benchmark items for one namespace and version. */
    public interface ApolloConfigService {
        @GET("apollo/config")
        Call<ApolloConfig> getApolloConfig(@Query("namespace") String nameSpace, @Query("version") String version,
                                           @Query("deviceId") String deviceId);
    }

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private ApolloConfigService apolloConfigService;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public synchronized ApolloConfigService getApolloConfigService() {
        if (apolloConfigService == null) {
            String baseUrl = ZMTrackerConfig.getInstance().serverUrl();
            if (baseUrl == null || baseUrl.isEmpty()) {
                baseUrl = "http://localhost/";
            } else if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            apolloConfigService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(ZMBenchmarkConfig.getInstance().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApolloConfigService.class);
        }
        return apolloConfigService;
    }
}
