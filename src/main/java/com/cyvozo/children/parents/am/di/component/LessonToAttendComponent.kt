/*
 * Declares a Dagger component that injects LessonToAttendFragment using AppComponent's exposed
 * bindings and @Inject constructors.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonToAttendFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface LessonToAttendComponent {
    fun inject(fragment: LessonToAttendFragment)
}
