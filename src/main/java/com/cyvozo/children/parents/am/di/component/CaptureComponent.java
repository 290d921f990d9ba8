/*
 * Declares a FragmentScope Dagger component that depends on AppComponent and has one inject method
 * for CaptureActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class)
@FragmentScope
public interface CaptureComponent {

    void inject(CaptureActivity captureActivity);
}
