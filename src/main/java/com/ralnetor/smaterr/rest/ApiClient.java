package com.ralnetor.smaterr.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend. The base URL is the setting "smaterr.api.url" (a system property);
 * the client is rebuilt when it changes. Callbacks run on the main thread, as on a device.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static String builtFor;

    public static synchronized Retrofit getClient() {
        String url = System.getProperty("smaterr.api.url", "http://localhost:8080/");
        if (retrofit == null || !url.equals(builtFor)) {
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable r) {
                            main.post(r);
                        }
                    })
                    .build();
            builtFor = url;
        }
        return retrofit;
    }
}
