package com.talteren.triumptech.Network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is the setting "api.base.url" (a Java system
 * property), so runs and tests point it at the API server on this machine.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "http://admin.example/api/";

    /**
     * Shared by all callers and guarded by the synchronized getter.
     */
    private static Retrofit retrofit;

    /**
     * Built once, and again only when the setting has changed since.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        // A Retrofit base URL must end in "/"; a changed property rebuilds the client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
