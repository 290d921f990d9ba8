/*
 * Dagger component in FragmentScope that injects a LatelyCourseActivity using AppComponent's
 * bindings together with FeedbackModule2.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.FeedbackModule2;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.coursetable.ui.LatelyCourseActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {FeedbackModule2.class})
@FragmentScope
public interface LatelyCourseComponent {
    // Call before the activity touches its injected fields.
    void inject(LatelyCourseActivity latelyCourseActivity);
}
