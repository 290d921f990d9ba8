/*
 * Dagger component under FragmentScope that depends on AppComponent, with one method injecting an
 * ActivityStageActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStageActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ActivityStageComponent {
    fun inject(activity: ActivityStageActivity)
}
