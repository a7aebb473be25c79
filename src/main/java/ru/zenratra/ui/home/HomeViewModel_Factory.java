/*
 * Builds the home view model from five dependencies: the application, the counterparty and session
 * repositories, and the tracking-toggle and call-log sync use cases. Each dependency comes from
 * its own provider, kept in a final field. get reads all five and hands them to newInstance, which
 * calls the view model constructor in that same argument order.
 */
package ru.zenratra.ui.home;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenratra.data.repository.CounterpartyRepository;
import ru.zenratra.data.repository.SessionRepository;
import ru.zenratra.domain.usecase.SyncCallLogUseCase;
import ru.zenratra.domain.usecase.ToggleTrackingUseCase;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CounterpartyRepository> counterpartyRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ToggleTrackingUseCase> toggleTrackingUseCaseProvider;

  private final Provider<SyncCallLogUseCase> syncCallLogUseCaseProvider;

  /**
   * Stores the providers without querying them, so no dependency is resolved until get is called.
   */
  public HomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CounterpartyRepository> counterpartyRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ToggleTrackingUseCase> toggleTrackingUseCaseProvider,
      Provider<SyncCallLogUseCase> syncCallLogUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.counterpartyRepositoryProvider = counterpartyRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.toggleTrackingUseCaseProvider = toggleTrackingUseCaseProvider;
    this.syncCallLogUseCaseProvider = syncCallLogUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read left to right on every call, and a provider that throws stops
    // construction before the view model exists.
    return newInstance(applicationProvider.get(), counterpartyRepositoryProvider.get(), sessionRepositoryProvider.get(), toggleTrackingUseCaseProvider.get(), syncCallLogUseCaseProvider.get());
  }

  /**
   * Static creator with the same effect as the constructor.
   */
  public static HomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CounterpartyRepository> counterpartyRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ToggleTrackingUseCase> toggleTrackingUseCaseProvider,
      Provider<SyncCallLogUseCase> syncCallLogUseCaseProvider) {
    return new HomeViewModel_Factory(applicationProvider, counterpartyRepositoryProvider, sessionRepositoryProvider, toggleTrackingUseCaseProvider, syncCallLogUseCaseProvider);
  }

  /**
   * The arguments are passed straight through, in this order, to the HomeViewModel constructor.
   */
  public static HomeViewModel newInstance(Application application,
      CounterpartyRepository counterpartyRepository, SessionRepository sessionRepository,
      ToggleTrackingUseCase toggleTrackingUseCase, SyncCallLogUseCase syncCallLogUseCase) {
    return new HomeViewModel(application, counterpartyRepository, sessionRepository, toggleTrackingUseCase, syncCallLogUseCase);
  }
}
