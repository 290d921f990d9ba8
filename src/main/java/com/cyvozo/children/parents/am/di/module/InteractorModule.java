/*
 * Binds the AI classroom interactor contract to the CourseWareRepository object under
 * @FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract;
import com.cyvozo.children.parents.am.repository.CourseWareRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class InteractorModule {

    @FragmentScope
    @Provides
    public AiClassroomContract.AiClassroomInteractor provideInteractor(CourseWareRepository interactor){
        // The same object is returned, so the contract and the repository refer to one instance.
        return interactor;
    }

}
