package ru.zenratra.ui.report;

/**
 * Stores information used to generate the {@link dagger.multibindings.IntoMap IntoMap} key for the
 * corresponding {@link ReportViewModel_HiltModules.BindsModule} {@link dagger.Binds @Binds}
 * {@link dagger.Module Module} method.
 */
public final class ReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Name of the key class for the {@link ReportViewModel_HiltModules.BindsModule}
   * {@link dagger.Binds @Binds} {@link dagger.Module Module} method.
   */
  public static String lazyClassKeyName = "ru.zenratra.ui.report.ReportViewModel";

  /**
   * Only the type of this field matters. It ties ReportViewModel to the name string above.
   */
  static ReportViewModel keepFieldType;
}
