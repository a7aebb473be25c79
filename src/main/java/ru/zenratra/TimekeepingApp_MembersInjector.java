/*
 * Fills TimekeepingApp's workerFactory field, either through injectMembers with a provider or
 * directly through the static injectWorkerFactory.
 */
package ru.zenratra;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimekeepingApp_MembersInjector implements MembersInjector<TimekeepingApp> {
  // Held rather than resolved, so the factory is only fetched when injection runs.
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public TimekeepingApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<TimekeepingApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new TimekeepingApp_MembersInjector(workerFactoryProvider);
  }

  // Calls get() on each injection, so the instance returned follows the scope of the provider's
  // binding.
  @Override
  public void injectMembers(TimekeepingApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(TimekeepingApp instance,
      HiltWorkerFactory workerFactory) {
    // A direct field write, so workerFactory cannot be private in TimekeepingApp.
    instance.workerFactory = workerFactory;
  }
}
