package ru.zenratra.ui.settings;

/**
 * Stores information used to generate the {@link dagger.multibindings.IntoMap IntoMap} key for the
 * corresponding {@link SettingsViewModel_HiltModules.KeyModule} {@link dagger.Provides @Provides}
 * {@link dagger.Module Module} method.
 */
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Name of the key class for the {@link SettingsViewModel_HiltModules.KeyModule}
   * {@link dagger.Provides @Provides} {@link dagger.Module Module} method.
   */
  public static String lazyClassKeyName = "ru.zenratra.ui.settings.SettingsViewModel";

  /**
   * Only the type of this field matters. It ties SettingsViewModel to the name string above.
   */
  static SettingsViewModel keepFieldType;
}
