/*
 * Lets Dagger hand out ShotRecordInteractor wherever ShotRecordContract.Interactor is requested.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordContract
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordInteractor
import dagger.Module
import dagger.Provides

@Module
class ShotRecordModule {
    @Provides
    @FragmentScope
    fun providerInteractor(interactor: ShotRecordInteractor): ShotRecordContract.Interactor = interactor
}
