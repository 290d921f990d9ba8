/*
 * Dagger component, scoped with FragmentScope, that combines AppComponent with ProvidesModule3 to
 * inject an AddAndEditAddressActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ProvidesModule3;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {ProvidesModule3.class})
@FragmentScope
public interface AddAndEditAddressComponent {

    // Fills the activity's injected members, so call it before they are used.
    void inject(AddAndEditAddressActivity activity);
}
