/*
 * Dagger module that exposes CourseExplicitActivityInteractor as ExplicitActivityContract2.Model
 * under FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2.Model;
import com.cyvozo.children.parents.am.interactor.CourseExplicitActivityInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class PracticeInteractorModule {

    @Provides
    @FragmentScope
    public Model provideInteractor(CourseExplicitActivityInteractor repository) {
        return repository;
    }
}
