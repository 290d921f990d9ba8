/*
 * Lets code that asks for ShootGuideContract.Interactor receive the Dagger-built
 * ShootGuideInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideContract
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideInteractor
import dagger.Module
import dagger.Provides

@Module
class ShootGuideModule {

    /**
     * With FragmentScope, every injection in one component shares a single interactor and its
     * state.
     */
    @Provides
    @FragmentScope
    fun providerInteractor(interactor: ShootGuideInteractor): ShootGuideContract.Interactor {
        return interactor
    }
}
