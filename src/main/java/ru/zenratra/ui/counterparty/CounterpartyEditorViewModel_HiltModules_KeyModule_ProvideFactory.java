/*
 * Supplies the boolean key-set entry for the editor view model by delegating to KeyModule.provide,
 * which always returns true. A single shared instance is created lazily through a holder class.
 */
package ru.zenratra.ui.counterparty;

import dagger.internal.Factory;

public final class CounterpartyEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CounterpartyEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CounterpartyEditorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CounterpartyEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CounterpartyEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
