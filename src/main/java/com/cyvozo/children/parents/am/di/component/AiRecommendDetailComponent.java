/*
 * Declares a Dagger component, scoped with FragmentScope and depending on AppComponent, that
 * injects an AiRecommendDetailActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class)
@FragmentScope
public interface AiRecommendDetailComponent {

    void inject(AiRecommendDetailActivity activity);
}
