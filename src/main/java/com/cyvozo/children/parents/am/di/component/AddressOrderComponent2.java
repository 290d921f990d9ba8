/*
 * Declares a Dagger component that depends on AppComponent, takes bindings from
 * InteractorBindingModule2 under FragmentScope, and injects members into AddressOrderActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.InteractorBindingModule2;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.address.ui.AddressOrderActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = InteractorBindingModule2.class)
@FragmentScope
public interface AddressOrderComponent2 {
    void inject(AddressOrderActivity activity);
}
