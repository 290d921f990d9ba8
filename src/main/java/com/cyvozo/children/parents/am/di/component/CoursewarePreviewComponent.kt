/*
 * Dagger component that injects PreviewActivity with provisions exposed by AppComponent, under
 * FragmentScope.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewActivity
import dagger.Component

/**
 * 课件预习界面
 */
@FragmentScope
@Component(
    dependencies = [AppComponent::class]

)
interface CoursewarePreviewComponent {
    /**
     * FragmentScope-bound objects are created once per component instance.
     */
    fun inject(activity: PreviewActivity)
}
