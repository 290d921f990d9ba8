/*
 * Dagger component under FragmentScope that depends on AppComponent, with one method injecting a
 * FruitExchangeSettingActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.my.ui.FruitExchangeSettingActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface FruitExchangeSettingComponent {
    fun inject(activity: FruitExchangeSettingActivity)
}
