/*
 * Dagger-style component implementation whose inject sets the KidsApiService from AppComponent on
 * UserNameActivity through setApiService. Nothing is cached; the service is fetched from
 * AppComponent again on each inject call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.UserNameActivity;
import com.cyvozo.children.parents.am.modules.my.ui.UserNameActivityMembersInjector;

import dagger.internal.Preconditions;

public final class UserNameActivityComponentImpl implements UserNameComponent {
  private AppComponent appComponent;

  private UserNameActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Stores AppComponent only; a component built without it never reaches here, because build
   * throws first.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  private UserNameActivity injectUserNameActivity(UserNameActivity instance) {
    // Null from getServiceProvider throws NullPointerException before setApiService runs.
    UserNameActivityMembersInjector.setApiService(instance, Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(UserNameActivity userNameActivity) {
    injectUserNameActivity(userNameActivity);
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
     * The AppComponent check is the only validation; the setter already rejects null values.
     */
    public UserNameComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new UserNameActivityComponentImpl(this);
    }
  }
}
