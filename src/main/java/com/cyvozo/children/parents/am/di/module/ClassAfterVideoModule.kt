/*
 * Lets code that asks for ClassAfterVideoContract.Interactor receive the Dagger-built
 * ClassAfterVideoInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract2.ClassAfterVideoContract
import com.cyvozo.children.parents.am.presenter.ClassAfterVideoInteractor
import dagger.Module
import dagger.Provides

@Module
class ClassAfterVideoModule {
    /**
     * With FragmentScope, every injection in one component shares a single interactor and its
     * state.
     */
    @FragmentScope
    @Provides
    fun providerInteractor(interactor: ClassAfterVideoInteractor): ClassAfterVideoContract.Interactor {
        return interactor
    }
}
