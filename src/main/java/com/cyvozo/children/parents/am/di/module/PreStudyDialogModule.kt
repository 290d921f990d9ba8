/*
 * Supplies the pre-study presenter and exposes PreStudyInteractor through its contract interface,
 * with both bindings cached under AppScope.
 */
package com.cyvozo.children.parents.am.di.module

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyContract
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyInteractor
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPresenter
import dagger.Module
import dagger.Provides

@Module
class PreStudyDialogModule {
    @Provides
    @AppScope
    fun providePresenter(interactor: PreStudyInteractor): PreStudyPresenter = PreStudyPresenter(interactor)

    @Provides
    @AppScope
    fun provideInteractor(interactor: PreStudyInteractor): PreStudyContract.Interactor = interactor
}
