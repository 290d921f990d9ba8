/*
 * Dagger interface whose generated implementation combines an AppComponent dependency with
 * InteractorModule bindings to fill the injected members of ReviewLessonActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.InteractorModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity;

import dagger.Component;

/**
 * @ClassName ReviewLessonComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = {InteractorModule.class})
public interface ReviewLessonComponent {

    // The available bindings are AppComponent's exposed methods, InteractorModule's provisions and
    // @Inject constructors.
    void inject(ReviewLessonActivity reviewLessonActivity);
}
