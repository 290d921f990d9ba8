/*
 * Dagger module that builds an AiHasBoughtVAdapter for one fixed row layout and binds
 * AiCourseListRepository to CourseListContract.CourseListInteractor, both fragment-scoped, so a
 * component of that scope makes each once and reuses it.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aiclass.contract.CourseListContract;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.repository.AiCourseListRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class AiHasBoughtModule {
    @Provides
    @FragmentScope
    /**
     * 已购买课程适配器
     */
    public AiHasBoughtVAdapter provideAiHasBoughtVAdapter() {
        // The adapter is told which row layout to inflate through the R.layout id passed here.
        return new AiHasBoughtVAdapter(R.layout.item_ai_has_bought_v);
    }

    @Provides
    @FragmentScope
    public CourseListContract.CourseListInteractor provideCourseListInteractor(AiCourseListRepository interactor){
        // Dagger builds the repository; this method only returns it as the interface type.
        return interactor;
    }

}
