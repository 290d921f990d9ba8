/*
 * Dagger component interface that injects AiHasBoughtListActivity from AppComponent and
 * AiHasBoughtModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.AiHasBoughtModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiHasBoughtListActivity;

import dagger.Component;

/**
 * Bindings marked FragmentScope are shared within one instance of this component.
 */
@FragmentScope
@Component(dependencies = {AppComponent.class},modules = AiHasBoughtModule.class)
public interface AiHasBoughtListActivityComponent {
    void inject(AiHasBoughtListActivity aiHasBoughtListActivity);

}
