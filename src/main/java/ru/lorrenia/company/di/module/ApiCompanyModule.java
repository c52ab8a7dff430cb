/*
 * A Dagger module that builds the singleton CompanyApi from the Retrofit instance supplied by the
 * included RetrofitModule.
 */
package ru.lorrenia.company.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.company.app.CompanyApi;
import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = {
        RetrofitModule.class
})
public class ApiCompanyModule {

    @Provides
    @Singleton
    public CompanyApi provideCompanyApi(Retrofit retrofit) {
        return retrofit.create(CompanyApi.class);
    }
}
