/*
 * A Dagger module that supplies the singleton CompanyService, wrapping the CompanyApi from the
 * included ApiCompanyModule.
 */
package ru.lorrenia.company.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorrenia.company.app.CompanyApi;
import ru.lorrenia.company.mvp.service.CompanyService;

@Module(includes = {
        ApiCompanyModule.class
})
public class CompanyModule {

    @Provides
    @Singleton
    public CompanyService provideCompanyService(CompanyApi companyApi) {
        return new CompanyService(companyApi);
    }
}
