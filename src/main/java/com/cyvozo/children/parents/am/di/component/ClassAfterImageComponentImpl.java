/*
 * Builds a ClassAfterImageComponent from a required AppComponent. The constructor keeps nothing
 * from the builder, so the built component holds no state.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ClassAfterImageModule;
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterImageFragment;

import dagger.internal.Preconditions;

public final class ClassAfterImageComponentImpl implements ClassAfterImageComponent {
    private ClassAfterImageComponentImpl(Builder builder) {

    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(ClassAfterImageFragment fragment) {

    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        @Deprecated
        public Builder classAfterImageModule(ClassAfterImageModule classAfterImageModule) {
            Preconditions.checkNotNull(classAfterImageModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ClassAfterImageComponent build() {
            // build only checks that appComponent(...) was called; a null argument to that method
            // throws before this point.
            if (appComponent == null) {
                throw new IllegalStateException(""
                    + AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ClassAfterImageComponentImpl(this);
        }
    }
}
