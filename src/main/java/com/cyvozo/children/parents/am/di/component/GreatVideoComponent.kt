/*
 * Dagger component under FragmentScope that depends on AppComponent, with one method injecting a
 * GreatVideoActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface GreatVideoComponent {
    fun inject(greatVideoActivity: GreatVideoActivity)
}
