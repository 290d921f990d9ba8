package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.api.IApiService
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository
import dagger.Module
import dagger.Provides

@Module
class VideoUploadModule {

    /**
     * One repository per FragmentScope component, wrapping the injected IApiService.
     */
    @Provides
    @FragmentScope
    fun provideVideoUploadRepository(apiService: IApiService) = VideoUploadRepository(apiService)
}
