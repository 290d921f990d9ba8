package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.lesson.contract.ClassAfterConsolidationContract
import com.cyvozo.children.parents.am.modules.lesson.model.ClassAfterConsolidationIteractor
import dagger.Module
import dagger.Provides

@Module
class ClassAfterConsolidationModule {

    /**
     * Exposes ClassAfterConsolidationIteractor as the contract type. FragmentScope reuses one
     * instance within each component instance.
     */
    @FragmentScope
    @Provides
    fun providerInteractor(interactor: ClassAfterConsolidationIteractor): ClassAfterConsolidationContract.Interactor {
        return interactor
    }
}
