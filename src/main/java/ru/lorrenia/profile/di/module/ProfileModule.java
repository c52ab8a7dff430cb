/*
 * Builds one shared ProfileService around the ProfileApi from the included ApiProfileModule, so
 * asking for the service also brings in the API.
 */
package ru.lorrenia.profile.di.module;

import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.profile.app.ProfileApi;
import ru.lorrenia.profile.mvp.service.ProfileService;

@dagger.Module(includes = ApiProfileModule.class)
public class ProfileModule {

    @Provides
    @Singleton
    public ProfileService provideProfileService(ProfileApi profileApi){
       return new ProfileService(profileApi);
    }

}
