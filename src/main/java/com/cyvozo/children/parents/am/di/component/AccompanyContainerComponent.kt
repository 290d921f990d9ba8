/*
 * Dagger component under AppScope that depends on AppComponent, with one method injecting an
 * AccompanyContainerFragment.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyContainerFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface AccompanyContainerComponent {
    fun inject(fragment: AccompanyContainerFragment)
}
