/*
 * Dagger component injecting MoreTestLessonActivity from MoreTestLessonModule and AppComponent's
 * exposed provisions; FragmentScope caches scoped bindings per instance.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.MoreTestLessonModule
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonActivity
import dagger.Component

@FragmentScope
@Component(
    dependencies = [AppComponent::class],
    modules = [(MoreTestLessonModule::class)]
)
interface MoreTestLessonComponent {
    /**
     * Scoped objects live exactly as long as the component instance that injected the activity.
     */
    fun inject(activity: MoreTestLessonActivity)
}
