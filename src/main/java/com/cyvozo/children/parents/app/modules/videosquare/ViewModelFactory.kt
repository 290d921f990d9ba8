package com.cyvozo.children.parents.app.modules.videosquare

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoInfoRepository
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel

/**
 * Builds the short-video player's view model from the application and the repository it reads through.
 */
class ViewModelFactory(
    private val application: Application,
    private val repository: ShortVideoInfoRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ShortVideoPlayerViewModel::class.java)) {
            return ShortVideoPlayerViewModel(application, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
