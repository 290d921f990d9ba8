/*
 * Dagger component under FragmentScope that depends on AppComponent, with one method injecting a
 * ParentClassRecordActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.parentclass.record.ParentClassRecordActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ParentClassRecordComponent {
    fun inject(activity: ParentClassRecordActivity)
}
