/*
 * Declares a FragmentScope Dagger component that takes its bindings from AppComponent and performs
 * member injection on VideoLessonActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonActivity;
import dagger.Component;

@Component(dependencies = AppComponent.class)
@FragmentScope
public interface VideoLessonComponent {
    void inject(VideoLessonActivity videoLessonActivity);
}
