/*
 * Dagger component injecting ShortVideoPlayerActivity from ShortVideoPlayerModule plus the
 * provisions AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ShortVideoPlayerModule
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerActivity
import dagger.Component

@FragmentScope
@Component(
    dependencies = [AppComponent::class],
    modules = [(ShortVideoPlayerModule::class)]
)
interface ShortVideoPlayerComponent {
    /**
     * Module bindings annotated with a scope other than FragmentScope are rejected by Dagger at
     * compile time.
     */
    fun inject(activity: ShortVideoPlayerActivity)
}
