/*
 * Declares a @FragmentScope Dagger component that injects ShootGuideActivity, merging
 * ShootGuideModule's bindings with those AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ShootGuideModule
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class], modules = [ShootGuideModule::class])
interface ShootGuideComponent2 {

    /**
     * Subclass-only members of the activity are not injected.
     */
    fun inject(shootGuideActivity: ShootGuideActivity)
}
