package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.NewsSingleAdapterFactory;
import com.cyvozo.children.parents.am.home.presenter.NewsListPresenterFactory;
import com.cyvozo.children.parents.am.modules.main.model.NewsModelFactory;
import com.cyvozo.children.parents.am.modules.main.ui.NewsSingleFragment;
import com.cyvozo.children.parents.am.modules.main.ui.NewsSingleFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * NewsSingleFragmentComponent built by hand: each injection gets a new NewsListPresenter on a new
 * NewsModel over the AppComponent's service, and a new adapter.
 */
public final class NewsSingleFragmentComponentImpl implements NewsSingleFragmentComponent {
  private final AppComponent appComponent;

  private NewsSingleFragmentComponentImpl(Builder builder) {
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectNewsSingleFragment(NewsSingleFragment newsSingleFragment) {
    NewsModelFactory model = NewsModelFactory.create(() -> Preconditions.checkNotNull(
        appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    NewsSingleFragment_MembersInjector.create(NewsListPresenterFactory.create(model), NewsSingleAdapterFactory.getInstance())
        .injectMembers(newsSingleFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public NewsSingleFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new NewsSingleFragmentComponentImpl(this);
    }
  }
}
