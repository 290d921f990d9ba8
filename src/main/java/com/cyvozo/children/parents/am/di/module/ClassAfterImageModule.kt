/*
 * Lets code that asks for ClassAfterImageContract.Interactor receive the Dagger-built
 * ClassAfterImageInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract2.ClassAfterImageContract
import com.cyvozo.children.parents.am.presenter.ClassAfterImageInteractor
import dagger.Module
import dagger.Provides

@Module
class ClassAfterImageModule {
    /**
     * With FragmentScope, every injection in one component shares a single interactor and its
     * state.
     */
    @FragmentScope
    @Provides
    fun providerInteractor(interactor: ClassAfterImageInteractor): ClassAfterImageContract.Interactor {
        return interactor
    }
}
