/*
 * Dagger component under AppScope that depends on AppComponent, with one method injecting a
 * ParentClassDetailRequestFragment.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface ParentClassDetailRequestComponent {
    fun inject(fragment: ParentClassDetailRequestFragment)
}
