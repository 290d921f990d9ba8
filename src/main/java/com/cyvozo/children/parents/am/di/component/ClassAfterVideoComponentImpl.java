/*
 * Supplies a ClassAfterVideoComponent through a builder that insists on an AppComponent, while the
 * constructor keeps nothing from the builder and inject sets no fields on the fragment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ClassAfterVideoModule;
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterVideoFragment;
import dagger.internal.Preconditions;

public final class ClassAfterVideoComponentImpl implements ClassAfterVideoComponent {
  private ClassAfterVideoComponentImpl(ClassAfterVideoComponentBuilder builder) {
  }

  public static ClassAfterVideoComponentBuilder builder() {
    return new ClassAfterVideoComponentBuilder();
  }

  /**
   * Returns without reading or changing the fragment, whatever it is passed, including null.
   */
  @Override
  public void inject(ClassAfterVideoFragment classAfterfragment) {
  }

  public static final class ClassAfterVideoComponentBuilder {
    private AppComponent appComponent;

    private ClassAfterVideoComponentBuilder() {
    }

    // The module provides nothing to this component; the argument is only null-checked.
    @Deprecated
    public ClassAfterVideoComponentBuilder classAfterVideoModule(ClassAfterVideoModule classAfterVideoModule) {
      Preconditions.checkNotNull(classAfterVideoModule);
      return this;
    }

    public ClassAfterVideoComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * build() fails with IllegalStateException when appComponent() was never called; setting the
     * module is optional and has no effect on the result.
     */
    public ClassAfterVideoComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ClassAfterVideoComponentImpl(this);
    }
  }
}
