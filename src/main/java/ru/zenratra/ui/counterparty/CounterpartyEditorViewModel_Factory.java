/*
 * Builds the counterparty editor view model from a saved-state handle and a counterparty
 * repository, each drawn from its own provider.
 */
package ru.zenratra.ui.counterparty;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenratra.data.repository.CounterpartyRepository;

public final class CounterpartyEditorViewModel_Factory implements Factory<CounterpartyEditorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CounterpartyRepository> repositoryProvider;

  public CounterpartyEditorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CounterpartyRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CounterpartyEditorViewModel get() {
    // Both providers are read on each get call, handle first and then repository, and the values
    // are passed to newInstance.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  /**
   * Static creator with the same effect as calling the constructor.
   */
  public static CounterpartyEditorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CounterpartyRepository> repositoryProvider) {
    return new CounterpartyEditorViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies, without going
   * through the providers.
   */
  public static CounterpartyEditorViewModel newInstance(SavedStateHandle savedStateHandle,
      CounterpartyRepository repository) {
    return new CounterpartyEditorViewModel(savedStateHandle, repository);
  }
}
