/*
 * Declares a Dagger component that injects ShootRouterFragment using AppComponent's exposed
 * bindings and @Inject constructors.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface ShortRouterComponent {
    fun inject(fragment: ShootRouterFragment)
}
