package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.InteractorModule4;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.SolutionActivity;
import dagger.Component;

/**
 * InteractorModule4 may be left off the builder. The implementation then creates a default instance.
 */
@Component(dependencies = AppComponent.class, modules = InteractorModule4.class)
@FragmentScope
public interface SolutionComponent {
    void inject(SolutionActivity solutionActivity);

}
