/*
 * Builds the v2 Retrofit the same way as RetrofitModule, with its own Gson and converter factory.
 * It takes the OkHttp client from RetrofitModule.createHttpClient, so both API versions send
 * identical headers and logging.
 */
package ru.lorrenia.di.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.lorrenia.constants.GC;

import rx.schedulers.Schedulers;

/**
 * Retrofit for the v2 API (GC.URL + GC.V2), with the same client and headers as RetrofitModule.
 */
@Module
public class RetrofitV2Module {

    @Provides
    @Singleton
    public Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Singleton
    public Retrofit.Builder provideRetrofitBuilder(Converter.Factory converterFactory) {
        // createHttpClient is called a second time, so v2 requests go through a separate client
        // instance with the same interceptors.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(converterFactory)
                .client(RetrofitModule.createHttpClient());
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Retrofit.Builder builder) {
        // Unlike RetrofitModule.provideRetrofit, it takes no Context.
        return builder.baseUrl(GC.URL + GC.V2).build();
    }
}
