/*
 * Dagger component under AppScope that draws on AppComponent as a dependency and on
 * ShotPreviewModule for extra bindings to inject a ShotRecordContainerFragment.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ShotPreviewModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordContainerFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class], modules = [ShotPreviewModule::class])
interface ShotReviewContainerComponent {
    fun inject(fragment: ShotRecordContainerFragment)
}
