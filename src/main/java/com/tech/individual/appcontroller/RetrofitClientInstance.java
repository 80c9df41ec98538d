package com.tech.individual.appcontroller;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import util.Constant;

/**
 * Builds the one Retrofit client of the app. The base URL is Constant.BASE_URL unless the system
 * property "school.base.url" names another server. Callbacks run on the main thread.
 */
public class RetrofitClientInstance {

    public static final String BASE_URL_PROPERTY = "school.base.url";
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, Constant.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
