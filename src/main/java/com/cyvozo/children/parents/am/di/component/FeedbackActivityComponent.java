/*
 * Declares a FragmentScope Dagger component, built on FeedbackModule and depending on
 * AppComponent, that injects members into a FeedbackActivity via injectFeedbackActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.FeedbackModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;

import dagger.Component;

@FragmentScope
@Component(
    modules = FeedbackModule.class,
    dependencies = AppComponent.class
)
public interface FeedbackActivityComponent {
    void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
