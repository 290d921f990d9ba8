/*
 * Lets code that asks for ReserveSuccessContract.Interactor receive the Dagger-built
 * ReserveSuccessInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.main.contract.ReserveSuccessContract
import com.cyvozo.children.parents.am.modules.main.model.ReserveSuccessInteractor
import dagger.Module
import dagger.Provides

/**
 * Describe: 预约成功
 */
@Module
class ReserveSuccessModule {

    /**
     * With AppScope, one interactor is reused by every injection in the component carrying that
     * scope.
     */
    @AppScope
    @Provides
    fun provideInteractor(interactor: ReserveSuccessInteractor): ReserveSuccessContract.Interactor {
        return interactor
    }
}
