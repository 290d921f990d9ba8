/*
 * Dagger-style component implementation that hands UserSchoolActivity the KidsApiService from
 * AppComponent via setApiService. No provider or presenter is involved, and the service is looked
 * up anew every time inject runs.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.UserSchoolActivity;
import com.cyvozo.children.parents.am.modules.my.ui.UserSchoolActivityMembersInjector;

import dagger.internal.Preconditions;

public final class UserSchoolActivityComponentImpl implements UserSchoolComponent {
  private AppComponent appComponent;

  private UserSchoolActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only copies AppComponent; nothing is resolved until inject, so a bad service shows up there.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  private UserSchoolActivity injectUserSchoolActivity(UserSchoolActivity instance) {
    // NullPointerException with the message shown is thrown if AppComponent yields no service,
    // leaving the activity untouched.
    UserSchoolActivityMembersInjector.setApiService(instance, Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(UserSchoolActivity userSchoolActivity) {
    injectUserSchoolActivity(userSchoolActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when appComponent was never called; a null argument to that
     * setter fails earlier.
     */
    public UserSchoolComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new UserSchoolActivityComponentImpl(this);
    }
  }
}
