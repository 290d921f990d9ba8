/*
 * Supplies the list adapter for more test lessons, built from the context and records given to the
 * constructor, and binds the MoreTestLessonContract interactor to MoreTestLessonInteractor.
 */
package com.cyvozo.children.parents.am.di.module

import android.content.Context
import com.cyvozo.children.parents.aidl.api.bean.TestLessonRecord
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonAdapter
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonContract
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonInteractor
import dagger.Module
import dagger.Provides

/**
 * Because this module holds constructor state, it must be created by hand and passed to the
 * component; a null data list is handed to the adapter as given.
 */
@Module
class MoreTestLessonModule(val context: Context,val data:MutableList<TestLessonRecord>?) {

    /**
     * With FragmentScope there is one adapter per component, so every injection point sees the
     * same list.
     */
    @FragmentScope
    @Provides
    fun provideMoreTestClassAdapter(): MoreTestLessonAdapter {
        return MoreTestLessonAdapter(context, data)
    }

    @FragmentScope
    @Provides
    fun provideMoreTestClassInteractor(interactor: MoreTestLessonInteractor): MoreTestLessonContract.Interactor {
        return interactor
    }
}
