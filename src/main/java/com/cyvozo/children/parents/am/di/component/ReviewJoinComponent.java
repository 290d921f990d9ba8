/*
 * Declares an AppScope Dagger component that depends on AppComponent and has two injection
 * methods, one for ReviewJoinFragment and one for PreviewJoinFragment, so both fragments use one
 * component type.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.ReviewJoinFragment;

import dagger.Component;

@AppScope
@Component(dependencies = AppComponent.class)
public interface ReviewJoinComponent {
    /**
     * @param reviewJoinFragment ReviewJoinFragment
     */
    void injectReviewJoinFragment(ReviewJoinFragment reviewJoinFragment);

    void injectPreviewJoinFragment(PreviewJoinFragment previewJoinFragment);
}
