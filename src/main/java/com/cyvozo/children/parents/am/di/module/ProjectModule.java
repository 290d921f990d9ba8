/*
 * Dagger module that binds WebPageContract.WebPageModel to TmallSignRepository under
 * FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.tmallsign.repository.TmallSignRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ProjectModule {

    @Provides
    @FragmentScope
    public WebPageContract.WebPageModel provideInteractor(TmallSignRepository repository) {
        return repository;
    }
}
