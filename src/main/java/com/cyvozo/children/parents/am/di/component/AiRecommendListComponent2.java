/*
 * Dagger component under AppScope whose single member injects AiRecommendListFragment from the
 * bindings AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.ailearning.recommend.AiRecommendListFragment;

import dagger.Component;

@Component(dependencies = {AppComponent.class})
@AppScope
public interface AiRecommendListComponent2 {
    void inject(AiRecommendListFragment fragment);
}
