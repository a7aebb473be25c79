/*
 * Immutable state of an employee name (empty by default) and a saved flag (false by default).
 */
package ru.zenratra.ui.settings

data class SettingsUiState(val employeeName: String = "", val saved: Boolean = false)
