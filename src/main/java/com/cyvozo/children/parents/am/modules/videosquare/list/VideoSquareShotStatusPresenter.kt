package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * Presenter of the shot status page. The page's state is the upload in progress, which it follows through
 * VideoUploadManager; the interactor holds no requests of its own.
 */
class VideoSquareShotStatusPresenter @Inject constructor(interactor: VideoSquareShotInteractor) :
    BasePresenter<VideoSquareShotContract.IView, VideoSquareShotInteractor>(interactor), VideoSquareShotContract.IPresenter {

    override fun destroy() {
        mInteractor.onDestroy()
        super.destroy()
    }
}
