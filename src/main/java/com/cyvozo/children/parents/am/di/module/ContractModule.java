/*
 * Binds the course FilterApi to the FilterApiImpl it receives, returning that same object in
 * fragment scope. The default constructor lets Dagger build the module.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.CourseFilterContract.FilterApi;
import com.cyvozo.children.parents.course.impl.FilterApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ContractModule {

    @Provides
    @FragmentScope
    public FilterApi provideInteractorContract(FilterApiImpl interactor){
        return interactor;
    }
}
