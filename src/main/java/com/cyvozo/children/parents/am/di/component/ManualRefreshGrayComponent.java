/*
 * Dagger interface, scoped @AppScope, whose generated implementation takes an AppComponent and
 * fills the injected members of ManualRefreshGrayFragment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh.ManualRefreshGrayFragment;

import dagger.Component;

/**
 * @ClassName ManualRefreshGrayComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
@AppScope
@Component(dependencies = AppComponent.class)
public interface ManualRefreshGrayComponent {

    void inject(ManualRefreshGrayFragment manualRefreshGrayFragment);
}
