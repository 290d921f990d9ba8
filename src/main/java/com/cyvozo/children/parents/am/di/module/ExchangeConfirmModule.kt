/*
 * Lets Dagger hand out ExchangeConfirmInteractor wherever ExchangeConfirmContract.Interactor is
 * requested.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract3.ExchangeConfirmContract
import com.cyvozo.children.parents.am.interactor.ExchangeConfirmInteractor
import dagger.Module
import dagger.Provides

@Module
class ExchangeConfirmModule {
    @Provides
    @FragmentScope
    fun providerInteractor(interactor: ExchangeConfirmInteractor): ExchangeConfirmContract.Interactor = interactor
}
