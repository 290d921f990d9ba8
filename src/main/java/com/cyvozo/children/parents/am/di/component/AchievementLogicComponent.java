/*
 * Declares an AppScope Dagger component that depends on AppComponent for its bindings and performs
 * member injection on an AchievementLogicFragment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.accompany.achievement.AchievementLogicFragment;
import dagger.Component;

@Component(dependencies = AppComponent.class)
@AppScope
public interface AchievementLogicComponent {

    void inject(AchievementLogicFragment achievementLogicFragment);
}
