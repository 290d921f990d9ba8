/*
 * Declares a FragmentScope Dagger component that depends only on AppComponent, with no modules,
 * and injects members into CompleteInformationDialog.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.accompany.ui.CompleteInformationDialog;

import dagger.Component;

/**
 * 完善信息页面的component
 */
@FragmentScope
@Component(dependencies = AppComponent.class)
public interface CompleteInformationComponent {

    void inject(CompleteInformationDialog dialog);

}
