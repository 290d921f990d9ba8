/*
 * Dagger component under FragmentScope that depends on AppComponent, with one method injecting a
 * ParentClassListActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ParentClassListComponent {
    fun inject(activity: ParentClassListActivity)
}
