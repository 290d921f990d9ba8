/*
 * Binds FilterListContract.FilterListApi to FilterListApiImpl under FragmentScope by returning the
 * injected implementation as it is.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.FilterListContract;
import com.cyvozo.children.parents.course.impl.FilterListApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ProvidesModule4 {

    @Provides
    @FragmentScope
    public FilterListContract.FilterListApi provideInteractor(FilterListApiImpl interactor) {
        return interactor;
    }
}
