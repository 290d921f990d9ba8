/*
 * Declares a Dagger component that injects ReserveSuccessFragment, combining
 * ReserveSuccessModule's bindings with those exposed by AppComponent's provision methods.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ReserveSuccessModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.main.ui.ReserveSuccessFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [ReserveSuccessModule::class])
interface ReserveSuccessComponent2 {

    fun inject(fragment: ReserveSuccessFragment)
}
