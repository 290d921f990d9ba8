package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.home.presenter.PoetryListPresenterFactory;
import com.cyvozo.children.parents.am.modules.main.model.BrainPoetryModelFactory;
import com.cyvozo.children.parents.am.modules.main.ui.BrainTrainActivity;
import com.cyvozo.children.parents.am.modules.main.ui.BrainTrainActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * BrainTrainComponent built by hand: each injection gets a new PoetryListPresenter on a new
 * BrainPoetryModel over the AppComponent's service.
 */
public final class InjectionComponent implements BrainTrainComponent {
  private final AppComponent appComponent;

  private InjectionComponent(Builder builder) {
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BrainTrainActivity activity) {
    BrainPoetryModelFactory model = BrainPoetryModelFactory.create(() -> Preconditions.checkNotNull(
        appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    BrainTrainActivity_MembersInjector.create(PoetryListPresenterFactory.create(model)).injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BrainTrainComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new InjectionComponent(this);
    }
  }
}
