/*
 * Declares a FragmentScope Dagger component that depends on AppComponent and has one inject method
 * for BrainTrainActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.ui.BrainTrainActivity;

import dagger.Component;

/**
 * 思维训练界面
 *
 */
@Component(dependencies = AppComponent.class)
@FragmentScope
public interface BrainTrainComponent {
    void inject(BrainTrainActivity activity);
}
