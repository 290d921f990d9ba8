/*
 * Dagger component in FragmentScope that takes bindings from AppComponent and AdapterModule to
 * inject an AddressManagerListActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.AdapterModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = AdapterModule.class)
@FragmentScope
public interface AddressManagerListComponent2 {

    /**
     * Must run before the activity reads any injected field.
     */
    void inject(AddressManagerListActivity activity);
}
