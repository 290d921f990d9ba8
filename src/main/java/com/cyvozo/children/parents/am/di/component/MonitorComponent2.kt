/*
 * Declares a Dagger component that injects MonitorFragment, combining MonitorModule's bindings
 * with those exposed by AppComponent.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.MonitorModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [MonitorModule::class])
interface MonitorComponent2 {

    fun inject(fragment: MonitorFragment)
}
