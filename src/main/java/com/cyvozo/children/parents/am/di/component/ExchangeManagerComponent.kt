/*
 * Declares a Dagger component that injects ExchangePagerFragment, merging ExchangeManagerModule's
 * bindings with AppComponent's; one type bound in both fails compilation.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ExchangeManagerModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.my.ui.ExchangePagerFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [(ExchangeManagerModule::class)])
interface ExchangeManagerComponent {

    fun inject(fragment: ExchangePagerFragment)
}
