/*
 * Declares a Dagger component under FragmentScope that draws on ActivityContractModule, with
 * AppComponent as a dependency, to inject a FractionTaskActivity through
 * injectFractionTaskActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ActivityContractModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.accompany.ui.FractionTaskActivity;

import dagger.Component;

@FragmentScope
@Component(
    modules = {
        ActivityContractModule.class
    },
    dependencies = {AppComponent.class})
public interface FractionTaskActivityComponent {
    void injectFractionTaskActivity(FractionTaskActivity fractionTaskActivity);
}
