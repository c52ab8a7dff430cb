/*
 * Dagger module that provides a singleton SkillsService wrapping the SkillsApi from the included
 * SkillsApiModule.
 */
package ru.lorrenia.skills.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.skills.app.SkillsService;

@Module(includes = SkillsApiModule.class)
public class SkillsModule {

    @Provides @Singleton
    public SkillsService provideGeoService(SkillsApi skillsApi) {
        return new SkillsService(skillsApi);
    }
}
