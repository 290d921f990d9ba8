/*
 * Lets code that asks for ShortVideoValidContract.Interactor receive the Dagger-built
 * ShortVideoValidInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidContract
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidInteractor
import dagger.Module
import dagger.Provides

/**
 * Describe: 短视频播放页面
 */
@Module
class ShortVideoValidModule {

    /**
     * With AppScope, one interactor is reused by every injection in the component carrying that
     * scope, so any state it holds is shared.
     */
    @AppScope
    @Provides
    fun providerInteractor(interactor: ShortVideoValidInteractor): ShortVideoValidContract.Interactor {
        return interactor
    }

}
