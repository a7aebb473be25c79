/*
 * Holds two modules that register the counterparty editor view model with Hilt's view-model map.
 * One binds the instance under its class key, and the other adds that same key to a key set with
 * the value true.
 */
package ru.zenratra.ui.counterparty;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CounterpartyEditorViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the nested modules.
   */
  private CounterpartyEditorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CounterpartyEditorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CounterpartyEditorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CounterpartyEditorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
