/*
 * Gives a PreStudyPromptDialogFragment its PreStudyPresenter. initialize builds a SessionProvider
 * over AppComponent's API service, then a PreStudyInteractorFactory on it, then a presenter
 * provider created by PrestudyInteractorFactory from the PreStudyDialogModule and that interactor
 * factory. Only the presenter provider is wrapped in DoubleCheck, so one component instance gives
 * every injection the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.PreStudyDialogModule;
import com.cyvozo.children.parents.am.di.module.PrestudyInteractorFactory;
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyInteractorFactory;
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPresenter;
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPromptDialogFragment;
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPromptDialogFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPreStudyPromptComponent implements PreStudyDialogComponent {
  private SessionProvider sessionProvider;

  /**
   * Kept as the bare factory and not wrapped in DoubleCheck, so this component adds no caching at
   * the interactor level. Caching happens only at the presenter provider.
   */
  private PreStudyInteractorFactory preStudyInteractorFactory;

  private Provider<PreStudyPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.sessionProvider = new SessionProvider(builder.appComponent);
    this.preStudyInteractorFactory = PreStudyInteractorFactory.create(sessionProvider);
    // Depends on preStudyInteractorFactory being assigned first. The line above must stay above
    // this one, or the factory would receive null.
    this.presenterProvider =
        DoubleCheck.provider(PrestudyInteractorFactory.create(builder.preStudyDialogModule, preStudyInteractorFactory));
  }

  private PreStudyPromptDialogFragment injectPreStudyPromptDialogFragment(
      PreStudyPromptDialogFragment instance) {
    // The presenter comes from the memoized provider, so a second dialog injected by the same
    // component shares the first dialog's presenter.
    PreStudyPromptDialogFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(PreStudyPromptDialogFragment dialog) {
    injectPreStudyPromptDialogFragment(dialog);
  }

  private DaggerPreStudyPromptComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private PreStudyDialogModule preStudyDialogModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder preStudyDialogModule(PreStudyDialogModule preStudyDialogModule) {
      this.preStudyDialogModule = Preconditions.checkNotNull(preStudyDialogModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * preStudyDialogModule is optional and defaults to a new PreStudyDialogModule. appComponent is
     * mandatory, and its absence throws an IllegalStateException.
     */
    public PreStudyDialogComponent build() {
      if (preStudyDialogModule == null) {
        this.preStudyDialogModule = new PreStudyDialogModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPreStudyPromptComponent(this);
    }
  }

  /**
   * A Provider view of AppComponent's API service. Every get() re-reads the service and rejects
   * null with a NullPointerException.
   */
  private static class SessionProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
