/*
 * Dagger component under AppScope that depends on AppComponent, with one method injecting a
 * ParentTestCheckFragment.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.parentclass.check.ParentTestCheckFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface ParentTestCheckComponent {
    fun inject(fragment: ParentTestCheckFragment)
}
