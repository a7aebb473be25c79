/*
 * Immutable form snapshot plus save progress, error message and completion flag.
 */
package ru.zenratra.ui.counterparty

data class EditorUiState(
    val id: Long = 0L,
    val name: String = "",
    val description: String = "",
    val iconUri: String? = null,
    val phones: List<String> = listOf(""),
    val isSaving: Boolean = false,
    val error: String? = null,
    val saved: Boolean = false
)
