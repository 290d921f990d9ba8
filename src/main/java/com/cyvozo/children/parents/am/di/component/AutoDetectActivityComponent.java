/*
 * Declares a FragmentScope Dagger component that uses SocketModule and depends on AppComponent to
 * inject members of an AutoDetectActivity through injectAutoDetectActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.SocketModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity;

import dagger.Component;

@FragmentScope
@Component(
        modules = {SocketModule.class},
        dependencies = {AppComponent.class}
)
public interface AutoDetectActivityComponent {
    void injectAutoDetectActivity(AutoDetectActivity autoDetectActivity);
}
