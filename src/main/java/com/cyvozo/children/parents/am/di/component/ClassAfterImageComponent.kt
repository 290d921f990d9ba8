/*
 * Dagger component under AppScope that combines AppComponent as a dependency with bindings from
 * ClassAfterImageModule to inject a ClassAfterImageFragment.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ClassAfterImageModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterImageFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [ClassAfterImageModule::class])
interface ClassAfterImageComponent {
    fun inject(fragment: ClassAfterImageFragment)
}
