/*
 * Dagger component under AppScope that depends on AppComponent and serves two fragment types. Its
 * inject overloads are chosen by argument type, one per fragment class.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonEnterFragment
import com.cyvozo.children.parents.am.modules.user.ui.fragment.VerifyCodeInputFragment
import dagger.Component

/**
 * 在 [AppComponent] 基础上构建
 */
@AppScope
@Component(dependencies = [AppComponent::class])
interface SimpleFragmentComponent {
    fun inject(fragment: VerifyCodeInputFragment)
    fun inject(fragment: VideoLessonEnterFragment)
}
