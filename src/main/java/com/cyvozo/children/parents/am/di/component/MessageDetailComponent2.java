/*
 * Declares a FragmentScope Dagger component that depends on AppComponent and injects a
 * MessageDetailActivity through injectMessageDetailActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.ui.MessageDetailActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class)
@FragmentScope
public interface MessageDetailComponent2 {
    void injectMessageDetailActivity(MessageDetailActivity messageDetailActivity);
}
