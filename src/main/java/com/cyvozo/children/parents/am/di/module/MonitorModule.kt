/*
 * Lets code that asks for MonitorContract.Interactor receive the Dagger-built MonitorInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorContract
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorInteractor
import dagger.Module
import dagger.Provides

@Module
class MonitorModule {

    /**
     * With AppScope, one interactor is reused by every injection in the component carrying that
     * scope.
     */
    @AppScope
    @Provides
    fun provideMonitorInteractor(interactor: MonitorInteractor): MonitorContract.Interactor {
        return interactor
    }

}
