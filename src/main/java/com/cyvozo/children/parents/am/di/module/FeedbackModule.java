/*
 * Declares the FragmentScope bindings for feedback. These are a FeedbackAdapter built on a fixed
 * item layout, and FeedbackContract.Model backed by FeedbackPresenter.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.FeedbackContract;
import com.cyvozo.children.parents.am.interactor.FeedbackPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedbackModule {
    @Provides
    @FragmentScope
    public FeedbackAdapter provideFeedbackAdapter(){
        // Each call builds a new adapter for the item_feedback_question_layout resource from the
        // imported R class.
        return new FeedbackAdapter(R.layout.item_feedback_question_layout);
    }

    @Provides
    @FragmentScope
    public FeedbackContract.Model provideInteractor(FeedbackPresenter interactor) {
        return interactor;
    }
}
