/*
 * Builds SolutionActivity's presenter from a provider chain: the AppComponent's API service feeds
 * a GradePresenter, which InteractorModule4 turns into a TextViewContract.Model, which is passed
 * to a new SolutionPresenter. The builder takes the module through interactorModule4() and a
 * required AppComponent. All three providers are wrapped by DoubleCheck, so the first injection
 * builds the chain and later ones reuse it.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorFactory;
import com.cyvozo.children.parents.am.di.module.InteractorModule4;
import com.cyvozo.children.parents.am.modules.my.ui.SolutionActivity;
import com.cyvozo.children.parents.am.contract3.TextViewContract;
import com.cyvozo.children.parents.am.interactor.GradePresenter;
import com.cyvozo.children.parents.am.interactor.GradePresenterFactory;
import com.cyvozo.children.parents.am.presenter2.SolutionPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SolutionComponentImpl implements SolutionComponent {
  private AppComponentContextProvider contextProvider;

  private Provider<TextViewContract.Model> dataSourceProvider;

  private Provider<GradePresenter> interactorProvider;

  private Provider<SolutionPresenter> presenterProvider;

  private SolutionComponentImpl(SolutionComponentBuilder builder) {
    initialize(builder);
  }

  public static SolutionComponentBuilder builder() {
    return new SolutionComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SolutionComponentBuilder builder) {
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    // interactorProvider is assigned before dataSourceProvider, even though it is declared after
    // it, because InteractorFactory captures its current value.
    this.interactorProvider = DoubleCheck.provider(GradePresenterFactory.create(contextProvider));
    // builder.solutionModule is never null here, since build() substitutes a default module when
    // interactorModule4() was not called.
    this.dataSourceProvider = DoubleCheck.provider(InteractorFactory.create(builder.solutionModule, interactorProvider));
    // The lambda looks up dataSourceProvider when invoked, so that field only needs to be set
    // before the first injection; DoubleCheck keeps the SolutionPresenter it returns.
    this.presenterProvider = DoubleCheck.provider((Provider<SolutionPresenter>) () -> new SolutionPresenter(dataSourceProvider.get()));
  }

  @Override
  public void inject(SolutionActivity solutionActivity) {
    injectSolutionActivity(solutionActivity);
  }

  private SolutionActivity injectSolutionActivity(SolutionActivity instance) {
    // A failure anywhere in the chain, such as a null service, propagates out of inject and leaves
    // the activity's presenter unset.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class SolutionComponentBuilder {
    private InteractorModule4 solutionModule;

    private AppComponent appComponent;

    private SolutionComponentBuilder() {
    }

    /**
     * The setter's name differs from the field it fills, solutionModule, which initialize reads.
     */
    public SolutionComponentBuilder interactorModule4(InteractorModule4 solutionModule) {
      this.solutionModule = Preconditions.checkNotNull(solutionModule);
      return this;
    }

    public SolutionComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SolutionComponent build() {
      if (solutionModule == null) {
        this.solutionModule = new InteractorModule4();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SolutionComponentImpl(this);
    }
  }

  private static class AppComponentContextProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
