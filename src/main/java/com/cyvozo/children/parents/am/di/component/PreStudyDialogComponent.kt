/*
 * Declares a Dagger component that injects PreStudyPromptDialogFragment, merging
 * PreStudyDialogModule's bindings with AppComponent's exposed ones.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.PreStudyDialogModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPromptDialogFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [PreStudyDialogModule::class])
interface PreStudyDialogComponent {

    fun inject(dialog: PreStudyPromptDialogFragment)
}
