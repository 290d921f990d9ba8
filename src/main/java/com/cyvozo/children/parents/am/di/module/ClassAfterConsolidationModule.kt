package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract2.ClassAfterListContract
import com.cyvozo.children.parents.am.presenter.ClassAfterListRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class ClassAfterConsolidationModule {

    /**
     * Exposes ClassAfterListRepositoryImpl as the contract type. FragmentScope reuses one
     * instance within each component instance.
     */
    @FragmentScope
    @Provides
    fun providerInteractor(interactor: ClassAfterListRepositoryImpl): ClassAfterListContract.ClassAfterListRepository {
        return interactor
    }
}
