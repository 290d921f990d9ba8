/*
 * Lets code that asks for PosterShareContract.Interactor receive the Dagger-built
 * PosterShareInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareContract
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareInteractor
import dagger.Module
import dagger.Provides

@Module
class PosterShareModule {

    /**
     * With FragmentScope, every injection in one component shares a single interactor and its
     * state.
     */
    @Provides
    @FragmentScope
    fun providerInteractor(interactor: PosterShareInteractor): PosterShareContract.Interactor {
        return interactor
    }
}
