/*
 * Declares an AppScope Dagger component that depends on AppComponent to inject a
 * NewsSingleFragment; newBuilder returns the builder obtained from
 * NewsSingleFragmentComponentImpl.builder().
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.main.ui.NewsSingleFragment;

import dagger.Component;

@AppScope
@Component(
    dependencies = AppComponent.class
)
public interface NewsSingleFragmentComponent {
    void injectNewsSingleFragment(NewsSingleFragment newsSingleFragment);

    static NewsSingleFragmentComponentImpl.Builder newBuilder() {
        return NewsSingleFragmentComponentImpl.builder();
    }
}
