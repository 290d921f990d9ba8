/*
 * Supplies two course-list adapters and one interactor binding for objects injected under
 * @FragmentScope. Each adapter is built with its own row layout, and the interactor binding passes
 * on the repository Dagger hands in.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.aiclass.contract.AiHasCourseContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.repository.AiHasCourseRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class AiAdapterModule {

    @FragmentScope
    @Provides
    public AiHasBoughtHAdapter provideAiHasBoughtHAdapter(){
        // The layout resource ID is the only constructor argument, so the adapter decides what to
        // inflate from it alone.
        return new AiHasBoughtHAdapter(R.layout.item_ai_has_bought_h);
    }

    @FragmentScope
    @Provides
    public AiMoreCourseAdapter provideAiMoreCourseAdapter(){
        return new AiMoreCourseAdapter(R.layout.item_ai_more_course);
    }

    @FragmentScope
    @Provides
    public AiHasCourseContract.AiHasCourseInteractor provideInteractor(AiHasCourseRepository interactor){
        // The argument comes back unchanged, so requests for the interactor contract get the same
        // repository object; this only compiles while the repository is assignable to that
        // contract.
        return interactor;
    }
}
