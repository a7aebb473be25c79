/*
 * Holds the home view model's class key name for the key-set entry.
 */
package ru.zenratra.ui.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.zenratra.ui.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
