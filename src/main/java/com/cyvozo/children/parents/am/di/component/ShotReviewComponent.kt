/*
 * Dagger component injecting ShotPreviewFragment from ShotPreviewModule bindings and provisions
 * that AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ShotPreviewModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewFragment
import dagger.Component

@AppScope
@Component(
    modules = [ShotPreviewModule::class],
    dependencies = [AppComponent::class]
)
interface ShotReviewComponent {
    fun inject(fragment: ShotPreviewFragment)
}
