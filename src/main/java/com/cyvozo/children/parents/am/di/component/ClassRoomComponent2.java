/*
 * Dagger component in FragmentScope that injects a ClassRoomActivity from AppComponent bindings
 * plus those of SocketIOModule2.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.SocketIOModule2;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = SocketIOModule2.class)
@FragmentScope
public interface ClassRoomComponent2 {

    /**
     * Call once the activity exists, before its injected fields are used.
     */
    void inject(ClassRoomActivity classRoomActivity);

}
