/*
 * Dagger component injecting FractionTaskViewPagerFragment, combining FractionTaskFragmentModule
 * bindings with provisions exposed by AppComponent.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.FractionTaskFragmentModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.accompany.ui.FractionTaskViewPagerFragment
import dagger.Component

@AppScope
@Component(
        modules = [(FractionTaskFragmentModule::class)],
        dependencies = [(AppComponent::class)])
interface FractionTaskFragmentComponent {
    /**
     * Every dependency the fragment requests must come from one of those two sources, or Dagger
     * fails at compile time.
     */
    fun inject(fragment: FractionTaskViewPagerFragment)
}
