/*
 * Lets code that asks for FractionTaskViewPagerContract.Interactor receive the Dagger-built
 * FractionTaskViewPagerInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract.FractionTaskViewPagerContract
import com.cyvozo.children.parents.am.model.FractionTaskViewPagerInteractor
import dagger.Module
import dagger.Provides

@Module
class FractionTaskFragmentModule {
    /**
     * With FragmentScope, every injection in one component shares a single interactor and its
     * state.
     */
    @FragmentScope
    @Provides
    fun providerInteractor(interactor: FractionTaskViewPagerInteractor): FractionTaskViewPagerContract.Interactor {
        return interactor
    }
}
