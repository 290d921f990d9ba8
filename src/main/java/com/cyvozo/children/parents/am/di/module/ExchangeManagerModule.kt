/*
 * Lets Dagger hand out ExchangeManagerInteractor wherever ExchangeManagerContract.Interactor is
 * requested.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.contract3.ExchangeManagerContract
import com.cyvozo.children.parents.am.interactor.ExchangeManagerInteractor
import dagger.Module
import dagger.Provides

@Module
class ExchangeManagerModule {
    @Provides
    @AppScope
    fun provideInteractor(interactor: ExchangeManagerInteractor): ExchangeManagerContract.Interactor = interactor
}
