/*
 * Dagger module that builds a singleton SkillsApi from the Retrofit instance supplied through the
 * included RetrofitModule.
 */
package ru.lorrenia.skills.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import ru.lorrenia.di.modules.RetrofitModule;

@Module(includes = RetrofitModule.class)
public class SkillsApiModule {
    @Provides @Singleton
    public SkillsApi provideSkillsApi(Retrofit retrofit) {
        return retrofit.create(SkillsApi.class);
    }
}
