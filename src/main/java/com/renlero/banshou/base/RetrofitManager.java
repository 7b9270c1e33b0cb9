package com.renlero.banshou.base;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's Retrofit. Its base URL is the setting banshou.api; when the setting changes the
 * Retrofit is built again.
 */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> cls) {
        String url = System.getProperty("banshou.api", "http://203.0.113.2:8081/");
        if (retrofit == null || !url.equals(baseUrl)) {
            // Retrofit picks the main thread for callbacks only when it sees Dalvik, so say it here.
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
            baseUrl = url;
        }
        return retrofit.create(cls);
    }
}
