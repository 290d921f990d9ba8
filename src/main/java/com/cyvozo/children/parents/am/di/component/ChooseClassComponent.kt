/*
 * Dagger component under AppScope that depends on AppComponent, used to inject a
 * ChooseClassFragment.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.accompany.ui.ChooseClassFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface ChooseClassComponent {
    fun inject(fragment: ChooseClassFragment)
}
