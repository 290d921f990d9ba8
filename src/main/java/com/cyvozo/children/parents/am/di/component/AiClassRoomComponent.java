/*
 * Dagger component declaration that injects AiClassRoomActivity, drawing bindings from
 * AppComponent and SocketIOModule under FragmentScope; Dagger generates the implementation from
 * this interface.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.SocketIOModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivity;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = SocketIOModule.class
)

@FragmentScope
public interface AiClassRoomComponent {

    void inject(AiClassRoomActivity activity);
}
