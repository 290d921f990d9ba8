/*
 * Declares a @FragmentScope Dagger component that injects PreviewAiActivity from AppComponent's
 * exposed bindings.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.accompany.preview.ai.PreviewAiActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface PreviewAiComponent {
    fun inject(activity: PreviewAiActivity)
}
