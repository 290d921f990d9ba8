/*
 * Builds the player's data chain: a ShortVideoInfoRepository wrapping KidsApiService, then a
 * ShortVideoPlayerViewModel created through ViewModelFactory and tied to the activity passed to
 * the constructor.
 */
package com.cyvozo.children.parents.am.di.module

import androidx.lifecycle.ViewModelProviders
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.app.modules.videosquare.ViewModelFactory
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoInfoRepository
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerActivity
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel
import dagger.Module
import dagger.Provides

@Module
class ShortVideoPlayerModule(val activity: ShortVideoPlayerActivity) {

    /**
     * Within one component, this repository is the same instance that the ViewModel provider below
     * hands to the factory.
     */
    @Provides
    @FragmentScope
    fun provideShortVideoInfoRepository(apiService: KidsApiService) = ShortVideoInfoRepository(apiService)


    @Provides
    @FragmentScope
    fun provideShortVideoPlayerViewModel(shortVideoInfoRepository: ShortVideoInfoRepository): ShortVideoPlayerViewModel {
        // If the activity already holds a ShortVideoPlayerViewModel, it is returned and the
        // factory goes unused, so this repository only matters on first creation; the ViewModel
        // outlives configuration changes.
        return ViewModelProviders.of(
                activity,
                ViewModelFactory(activity.application, shortVideoInfoRepository)
        ).get(ShortVideoPlayerViewModel::class.java)
    }
}
