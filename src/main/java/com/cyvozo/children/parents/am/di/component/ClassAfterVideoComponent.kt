/*
 * Declares a Dagger component that injects ClassAfterVideoFragment, combining bindings from
 * ClassAfterVideoModule with those AppComponent exposes through its provision methods.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ClassAfterVideoModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterVideoFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [ClassAfterVideoModule::class])
interface ClassAfterVideoComponent {
    fun inject(fragment: ClassAfterVideoFragment)
}
