/*
 * Injects a CompleteInformationDialog with the API service taken straight from AppComponent, with
 * no presenter or caching layer. The Builder insists on an AppComponent. Each inject call asks it
 * afresh for the service and fails with a NullPointerException if it returns null.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.CompleteInformationDialog;
import com.cyvozo.children.parents.am.modules.accompany.ui.CompleteInformationDialogMembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCompleteInformationComponent implements CompleteInformationComponent {
  /**
   * Stored once in initialize and read on each injection, so the dialog gets whatever service
   * AppComponent returns at that moment.
   */
  private AppComponent appComponent;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  private CompleteInformationDialog injectCompleteInformationDialog(CompleteInformationDialog instance) {
    CompleteInformationDialogMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(CompleteInformationDialog activity) {
    injectCompleteInformationDialog(activity);
  }

  private DaggerCompleteInformationComponent(Builder builder) {
    initialize(builder);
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
     * appComponent(...) already refuses null, so a missing value here means the setter was never
     * called. build() then throws an IllegalStateException naming AppComponent.
     */
    public CompleteInformationComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCompleteInformationComponent(this);
    }
  }
}
