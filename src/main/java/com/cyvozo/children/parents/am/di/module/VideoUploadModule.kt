/*
 * Makes a VideoUploadRepository injectable; the component graph must supply KidsApiService from
 * elsewhere, or Dagger fails at compile time.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository
import dagger.Module
import dagger.Provides

@Module
class VideoUploadModule {

    /**
     * One repository per FragmentScope component, wrapping the injected KidsApiService.
     */
    @Provides
    @FragmentScope
    fun provideVideoUploadRepository(apiService: KidsApiService) = VideoUploadRepository(apiService)
}
