/*
 * Creates API implementations for the main host and the v1 path, reusing API.client so each one
 * sends the same headers and logging as API.service.
 */
package ru.lorrenia.service;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.lorrenia.util.LinkHelper;

public class APIUtils {

    public static Retrofit getActualService(OkHttpClient okHttpClient) {
        return new Retrofit
                .Builder()
                .baseUrl(LinkHelper.getBaseUrl("https://api.zp.ru") + "v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Builds a new Retrofit instance and proxy on every call; nothing is cached.
     */
    public static API createActualAPI() {
        Retrofit retrofit = getActualService(API.client);
        API apiService = retrofit.create(API.class);
        return apiService;
    }
}
