/*
 * Dagger component interface that injects TopicFilterFragment from AppComponent's bindings alone,
 * marked AppScope with no modules.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.accompany.topicfilter.TopicFilterFragment;

import dagger.Component;

@AppScope
@Component(dependencies = {AppComponent.class})
public interface TopicFilterFragmentComponent {

    void inject(TopicFilterFragment topicFilterFragment);

}
