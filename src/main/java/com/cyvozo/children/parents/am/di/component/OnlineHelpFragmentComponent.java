/*
 * Declares a FragmentScope Dagger component that uses OnlineHelpModule and depends on
 * AppComponent, exposing injectOnlineHelpFragment to inject members into an OnlineHelpFragment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.OnlineHelpModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpFragment;

import dagger.Component;

@FragmentScope
@Component(
        modules = {OnlineHelpModule.class},
        dependencies = {AppComponent.class}
)
public interface OnlineHelpFragmentComponent {
    void injectOnlineHelpFragment(OnlineHelpFragment fragment);
}
