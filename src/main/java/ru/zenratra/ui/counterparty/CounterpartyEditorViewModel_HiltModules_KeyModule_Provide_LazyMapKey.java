/*
 * Records the class key name used by the editor view model's key-set entry.
 */
package ru.zenratra.ui.counterparty;

public final class CounterpartyEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.zenratra.ui.counterparty.CounterpartyEditorViewModel";

  static CounterpartyEditorViewModel keepFieldType;
}
