/*
 * Dagger component in FragmentScope that builds on AppComponent and injects ReviewLessonActivity
 * and CoursewareReviewFragment.
 */
package com.cyvozo.children.parents.am.modules.video.playback

import com.cyvozo.children.parents.am.di.component.AppComponent
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ReviewComponent{

    fun inject(reviewLessonActivity: ReviewLessonActivity)

    fun inject(coursewareReviewFragment: CoursewareReviewFragment)

}
