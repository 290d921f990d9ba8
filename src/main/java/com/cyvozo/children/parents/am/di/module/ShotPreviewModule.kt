/*
 * Lets code that asks for ShotPreviewContract.Interactor receive the Dagger-built
 * ShotPreviewInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewContract
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewInteractor
import dagger.Module
import dagger.Provides

@Module
class ShotPreviewModule {

    /**
     * With FragmentScope, every injection in one component shares a single interactor and its
     * state.
     */
    @Provides
    @FragmentScope
    fun providerInteractor(interactor: ShotPreviewInteractor): ShotPreviewContract.Interactor {
        return interactor
    }
}
