/*
 * Dagger component, scoped with AppScope, that fills the injected members of an AdCheckFragment
 * using the bindings exposed by AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;

import dagger.Component;

@AppScope
@Component(dependencies = AppComponent.class)
public interface AdCheckFragmentComponent {

    void inject(AdCheckFragment fragment);
}
