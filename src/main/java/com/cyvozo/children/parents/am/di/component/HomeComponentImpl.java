/*
 * Assembles HomeFragment's presenter and three list adapters. The builder takes an optional
 * HomeAdapterModule, defaulting to a new one, and a required AppComponent. Initialize chains the
 * API service into a HomeDetailModel, then into a MessageContract.MessageDataSource built by the
 * module, then into HomePresenter, while the three adapters come from the module alone. Every
 * binding is cached by DoubleCheck, so inject hands any fragment the same presenter and adapter
 * objects for the life of the component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.HomeAdapterModule;
import com.cyvozo.children.parents.am.di.module.HomeDataSourceFactory;
import com.cyvozo.children.parents.am.di.module.HomeTopButtonAdapterFactory;
import com.cyvozo.children.parents.am.di.module.HomeVideoSquareListAdapterFactory;
import com.cyvozo.children.parents.am.di.module.VideoShowAdapterFactory;
import com.cyvozo.children.parents.am.modules.main.ui.HomeFragment;
import com.cyvozo.children.parents.am.modules.main.ui.HomeFragment_MembersInjector;
import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;
import com.cyvozo.children.parents.am.modules.main.model.HomeDetailModel;
import com.cyvozo.children.parents.am.modules.main.model.HomeDetailModelFactory;
import com.cyvozo.children.parents.am.home.presenter.HomePresenter;
import com.cyvozo.children.parents.am.home.presenter.HomePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeComponentImpl implements HomeFragmentComponent {
  private AppComponentContextProvider contextProvider;

  private Provider<MessageContract.MessageDataSource> dataSourceProvider;

  private Provider<HomePresenter> presenterProvider;

  private Provider<VideoShowAdapter> adapterProvider;

  private Provider<HomeTopButtonAdapter> topButtonAdapterProvider;

  private Provider<HomeVideoSquareListAdapter> videoSquareAdapterProvider;

  private Provider<HomeDetailModel> modelProvider;

  private HomeComponentImpl(HomeComponentBuilder builder) {
    initialize(builder);
  }

  public static HomeComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeComponentBuilder builder) {
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(HomeDetailModelFactory.create(contextProvider));
    // The data source needs both the module and the cached model, so modelProvider must already be
    // assigned; the presenter on the next line likewise depends on this provider.
    this.dataSourceProvider = DoubleCheck.provider(HomeDataSourceFactory.create(builder.homeAdapterModule, modelProvider));
    this.presenterProvider = DoubleCheck.provider(HomePresenterFactory.create(dataSourceProvider));
    // The adapter providers depend only on the module and never on the API service or on each
    // other, so their order among themselves does not matter, but builder.homeAdapterModule must
    // be non-null, which build() ensures.
    this.adapterProvider = DoubleCheck.provider(VideoShowAdapterFactory.create(builder.homeAdapterModule));
    this.topButtonAdapterProvider = DoubleCheck.provider(HomeTopButtonAdapterFactory.create(builder.homeAdapterModule));
    this.videoSquareAdapterProvider = DoubleCheck.provider(HomeVideoSquareListAdapterFactory.create(builder.homeAdapterModule));
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // The presenter goes in first; its first get() builds the model, the data source and the
    // presenter in turn.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    // Each adapter get() creates its adapter on the first call only; injecting a second fragment
    // through this component reuses the same adapter objects.
    HomeFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
    HomeFragment_MembersInjector.injectTopButtonAdapter(instance, topButtonAdapterProvider.get());
    HomeFragment_MembersInjector.injectVideoSquareAdapter(instance, videoSquareAdapterProvider.get());
    return instance;
  }

  public static final class HomeComponentBuilder {
    private HomeAdapterModule homeAdapterModule;

    private AppComponent appComponent;

    private HomeComponentBuilder() {
    }

    public HomeComponentBuilder homeAdapterModule(HomeAdapterModule homeAdapterModule) {
      this.homeAdapterModule = Preconditions.checkNotNull(homeAdapterModule);
      return this;
    }

    public HomeComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public HomeFragmentComponent build() {
      // Filling in the module here is what keeps builder.homeAdapterModule non-null for the four
      // module-based factories in initialize.
      if (homeAdapterModule == null) {
        this.homeAdapterModule = new HomeAdapterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HomeComponentImpl(this);
    }
  }

  private static class AppComponentContextProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Reads getServiceProvider() anew on every call and throws NullPointerException with this
      // message if it returns null.
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
