package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.SolutionModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.SolutionActivity;
import dagger.Component;

/**
 * SolutionModule may be left off the builder. The implementation then creates a default instance.
 */
@Component(dependencies = AppComponent.class, modules = SolutionModule.class)
@FragmentScope
public interface SolutionComponent {
    void inject(SolutionActivity solutionActivity);

}
