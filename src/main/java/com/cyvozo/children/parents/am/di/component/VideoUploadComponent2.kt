/*
 * Declares a @FragmentScope Dagger component that injects VideoUploadTask, combining
 * VideoUploadModule's bindings with AppComponent's exposed ones.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.VideoUploadModule
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class], modules = [VideoUploadModule::class])
interface VideoUploadComponent2 {

    fun inject(task: VideoUploadTask)
}
