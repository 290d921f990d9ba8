/*
 * Dagger module under FragmentScope that binds TopicLessonRepository to TopicLessonRepositoryImpl
 * and builds a new PracticeCenterAdapterImp for the practice center.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract2.TopicLessonContract.TopicLessonRepository;
import com.cyvozo.children.parents.am.presenter.TopicLessonRepositoryImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class PracticeCenterModule {
    @Provides
    @FragmentScope
    public TopicLessonRepository provideInteractor(TopicLessonRepositoryImpl interactor) {
        return interactor;
    }

    @Provides
    @FragmentScope
    public PracticeCenterAdapterImp provideAdapter() {
        return new PracticeCenterAdapterImp();
    }

}
