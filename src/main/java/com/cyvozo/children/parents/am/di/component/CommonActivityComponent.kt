/*
 * Declares one Dagger component that injects three activities from AppComponent's exposed
 * bindings.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.ailearning.free.FreeAiLessonActivity
import com.cyvozo.children.parents.am.modules.my.ui.ProblemFeedbackActivity
import com.cyvozo.children.parents.am.modules.my.ui.RefundManagerActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface CommonActivityComponent {
    fun inject(activity: ProblemFeedbackActivity)
    fun inject(activity: FreeAiLessonActivity)
    fun inject(activity: RefundManagerActivity)
}
