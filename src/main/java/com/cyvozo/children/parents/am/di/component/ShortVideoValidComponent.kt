/*
 * Dagger component injecting ShortVideoValidFragment with ShortVideoValidModule bindings and
 * provisions that AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ShortVideoValidModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment
import dagger.Component

@AppScope
@Component(
    dependencies = [AppComponent::class],
    modules = [ShortVideoValidModule::class]
)
interface ShortVideoValidComponent {
    /**
     * AppScope bindings from the module are cached per built component, not across separate
     * builds.
     */
    fun inject(fragment: ShortVideoValidFragment)
}
