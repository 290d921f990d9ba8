/*
 * Dagger module that binds LessonApiImpl to LessonContract.LessonApi under the fragment scope;
 * Dagger builds the implementation and this method returns it as is.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.LessonContract;
import com.cyvozo.children.parents.course.impl.LessonApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedbackModule2 {
    @Provides
    @FragmentScope
    public LessonContract.LessonApi provideLessonApi(LessonApiImpl interactor) {
        return interactor;
    }

}
