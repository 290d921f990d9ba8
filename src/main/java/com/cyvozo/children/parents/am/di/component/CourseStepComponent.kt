/*
 * Declares a @FragmentScope Dagger component that injects CourseStepActivity from AppComponent's
 * exposed bindings and @Inject constructors.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.ailearning.coursestep.CourseStepActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [(AppComponent::class)])
interface CourseStepComponent {
    fun inject(activity: CourseStepActivity)

}
