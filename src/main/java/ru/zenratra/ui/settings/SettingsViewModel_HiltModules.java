/*
 * Registers SettingsViewModel with Hilt's view model map in two matching halves. BindsModule maps
 * the SettingsViewModel class key to the injected instance as a ViewModel. KeyModule adds the same
 * key to the key set with true.
 */
package ru.zenratra.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Dagger modules that register {@link SettingsViewModel} in the view model map.
 */
public final class SettingsViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class exists only to hold the nested
   * modules.
   */
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    @HiltViewModelMap.KeySet
    @SuppressWarnings("deprecation")
    public static boolean provide() {
      // The value is constant, so the entry's only content is its SettingsViewModel key.
      return true;
    }
  }
}
