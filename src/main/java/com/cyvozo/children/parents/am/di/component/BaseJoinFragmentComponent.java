/*
 * Dagger component interface injecting BaseJoinFragment using only bindings that AppComponent
 * exposes, under AppScope.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;

import dagger.Component;

@AppScope
@Component(dependencies = {AppComponent.class})
public interface BaseJoinFragmentComponent {

    void inject(BaseJoinFragment baseJoinFragment);
    
}
