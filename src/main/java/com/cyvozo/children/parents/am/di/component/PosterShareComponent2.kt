/*
 * Declares a Dagger component that injects PosterShareFragment, combining bindings from
 * PosterShareModule with those AppComponent exposes through provision methods.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.PosterShareModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [PosterShareModule::class])
interface PosterShareComponent2 {

    fun inject(fragment: PosterShareFragment)
}
