/*
 * Builds the v1 Retrofit chain step by step. A plain Gson feeds the converter factory. That
 * factory, the RxJava call adapter and the OkHttp client go into a builder, and provideRetrofit
 * sets the base URL and builds it. createHttpClient is package-visible, so RetrofitV2Module reuses
 * the same header and logging setup.
 */
package ru.lorrenia.di.modules;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.constants.GC;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.util.SystemInfo;

import rx.schedulers.Schedulers;

/**
 * Retrofit for the v1 API (GC.URL + GC.V1), shared by the feature Api modules that include it.
 */
@Module
public class RetrofitModule {

    @Provides
    @Singleton
    public Gson provideGson() {
        // No custom adapters or naming policy, so JSON fields are matched by their declared Java
        // names.
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    /**
     * The feature APIs return rx.Observable and most presenters never call subscribeOn, so the
     * calls are made on the io scheduler.
     */
    @Provides
    @Singleton
    public Retrofit.Builder provideRetrofitBuilder(Converter.Factory converterFactory) {
        // The client comes from createHttpClient, so this builder gets its own OkHttpClient
        // instance.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(converterFactory)
                .client(createHttpClient());
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Retrofit.Builder builder, Context context) {
        // The builder already carries the client, call adapter and converter, so only the base URL
        // is added here.
        return builder.baseUrl(GC.URL + GC.V1).build();
    }

    /**
     * Every request gets User-Agent, Authorization and Device, read per request like service.API's
     * client: the token AuthManager holds in memory during sign-in, otherwise the stored one.
     */
    static OkHttpClient createHttpClient() {
        // The level is chosen once, when the client is built: full bodies only if the tag is
        // loggable at DEBUG, otherwise nothing.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(GC.LOG_NGS_JOB_HTTP, message);
            }
        }).setLevel(Log.isLoggable(GC.LOG_NGS_JOB_HTTP, Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // header replaces any User-Agent already on the request, while addHeader
                        // appends the Authorization and Device values.
                        Request request = original.newBuilder()
                                .header(GC.USER_AGENT, SystemInfo.getUserAgent())
                                .addHeader(GC.AUTHORIZATION, GC.TOKEN + AuthManager.getInstance().getToken())
                                .addHeader(GC.DEVICE_ID_HEADER, PushReceiversManager.getPushToken())
                                .method(original.method(), original.body())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(logging)
                .build();
    }
}
