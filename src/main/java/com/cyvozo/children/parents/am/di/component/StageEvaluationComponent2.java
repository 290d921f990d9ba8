/*
 * Dagger component in FragmentScope that injects a StageEvaluationActivity, drawing on
 * AppComponent's exposed bindings and on StageEvaluationModule. Its scoped bindings live as long
 * as one component instance.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.StageEvaluationModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.lesson.ui.StageEvaluationActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = StageEvaluationModule.class)
public interface StageEvaluationComponent2 {
    void inject(StageEvaluationActivity activity);
}
