package ru.lorrenia.service;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import ru.lorrenia.io.gson.GsonMessages;
import ru.lorrenia.util.LinkHelper;

/**
 * Message of the day: notices the service shows on start (info, warning, or an error that closes
 * the app). It has a host of its own, so it gets its own Retrofit, on the shared API client so the
 * standard headers go along.
 */
public interface MOTD {

    /**
     * Interface fields are static and final, so this Retrofit is built once. Retrofit rejects a
     * base URL whose path does not end in "/".
     */
    Retrofit service = new Retrofit
            .Builder()
            .baseUrl(LinkHelper.getStatMOTD())
            .addConverterFactory(GsonConverterFactory.create())
            .client(API.client)
            .build();

    /**
     * Relative path, resolved against the base URL of the MOTD host.
     */
    @GET("v1/messages")
    Call<GsonMessages> getMessageOfTheDay();
}
