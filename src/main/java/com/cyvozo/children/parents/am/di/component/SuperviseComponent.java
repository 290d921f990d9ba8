/*
 * Dagger component in FragmentScope that injects a SuperviseActivity from AppComponent bindings
 * plus SocketModule2.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.SocketModule2;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = SocketModule2.class)
@FragmentScope
public interface SuperviseComponent {
    /**
     * Run before the activity uses its injected fields.
     */
    void inject(SuperviseActivity superviseActivity);
}
