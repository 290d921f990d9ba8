/*
 * Declares a Dagger component that injects ExchangeConfirmActivity, merging bindings from
 * ExchangeConfirmModule with those AppComponent exposes through its provision methods.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ExchangeConfirmModule
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.my.ui.ExchangeConfirmActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class], modules = [(ExchangeConfirmModule::class)])
interface ConfirmExchangeComponent {

    /**
     * Only members of the declared ExchangeConfirmActivity type are set.
     */
    fun inject(mActivity: ExchangeConfirmActivity)
}
