/*
 * Dagger module that binds the CourseTableApi interface to CourseTableApiImpl and builds the
 * course table adapter, both under FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.CourseTableContract.CourseTableApi;
import com.cyvozo.children.parents.course.impl.CourseTableApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class CourseTableModule {
    @Provides
    @FragmentScope
    public CourseTableApi provideInteractor(CourseTableApiImpl interactor) {
        return interactor;
    }

    @Provides
    @FragmentScope
    public CourseTableListAdapterImp provideAdapter() {
        return new CourseTableListAdapterImp();
    }
}
