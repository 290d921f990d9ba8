/*
 * Dagger component under FragmentScope that depends on AppComponent, with one method injecting a
 * ParentClassDetailActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.parentclass.detail.ParentClassDetailActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ParentClassDetailComponent {
    fun inject(activity: ParentClassDetailActivity)
}
