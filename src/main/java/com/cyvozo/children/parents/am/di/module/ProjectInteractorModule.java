/*
 * Dagger module that binds WebPageContract.WebPageModel to the scoped repository under AppScope,
 * passing the injected object through.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.tmallsign.repository.ScopedTmallSignRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ProjectInteractorModule {

    @Provides
    @AppScope
    public WebPageContract.WebPageModel provideInteractor(ScopedTmallSignRepository repository) {
        return repository;
    }

}
