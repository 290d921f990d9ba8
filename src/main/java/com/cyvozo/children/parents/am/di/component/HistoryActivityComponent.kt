/*
 * Dagger component under FragmentScope that depends on AppComponent, used to inject a
 * HistoryActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.activities.history.HistoryActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface HistoryActivityComponent {
    fun inject(activity: HistoryActivity)
}
