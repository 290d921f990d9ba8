/*
 * Declares a Dagger component that fills the @Inject members of ActivityVideoActivity using
 * bindings exposed by AppComponent.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ActivityVideoComponent {
    fun inject(activity: ActivityVideoActivity)
}
