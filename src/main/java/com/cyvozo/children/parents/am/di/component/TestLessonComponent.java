/*
 * Declares an AppScope Dagger component that depends on AppComponent and provides separate
 * injection methods for TestLessonContainerFragment, TestLessonFragment and
 * ZmKidContainerFragment, so one component type serves all three fragments.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonContainerFragment;
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonFragment;
import com.cyvozo.children.parents.am.modules.testlesson.zmkid.ZmKidContainerFragment;

import dagger.Component;

@AppScope
@Component(dependencies = AppComponent.class)
public interface TestLessonComponent {

    void injectContainerFragment(TestLessonContainerFragment fragment);

    void injectLessonFragment(TestLessonFragment fragment);

    void injectZmKidContainerFragment(ZmKidContainerFragment fragment);

}
