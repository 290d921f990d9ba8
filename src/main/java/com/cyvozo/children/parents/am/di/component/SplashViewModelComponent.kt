/*
 * Dagger component under FragmentScope that depends on AppComponent and injects a SplashViewModel
 * rather than a screen.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.welcome.SplashViewModel
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface SplashViewModelComponent {
    fun inject(viewModel: SplashViewModel)
}
