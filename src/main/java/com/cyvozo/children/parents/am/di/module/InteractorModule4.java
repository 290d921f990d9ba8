/*
 * Binds TextViewContract.Model to GradePresenter under FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.TextViewContract;
import com.cyvozo.children.parents.am.interactor.GradePresenter;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class InteractorModule4 {
    @FragmentScope
    @Provides
    public TextViewContract.Model provideInteractor(GradePresenter interactor) {
        return interactor;
    }
}
