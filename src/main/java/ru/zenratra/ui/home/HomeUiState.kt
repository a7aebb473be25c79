/*
 * Immutable snapshot of the home screen: the chosen day's works, counterparties, any running
 * session with its timer text, a boolean flag and an optional message.
 */
package ru.zenratra.ui.home

import java.time.LocalDate
import ru.zenratra.domain.model.Counterparty
import ru.zenratra.domain.model.TimeSession

data class HomeUiState(
    val selectedDate: LocalDate = LocalDate.now(),
    val dayWorks: List<DayWorkItem> = emptyList(),
    val counterparties: List<Counterparty> = emptyList(),
    val activeSession: TimeSession? = null,
    val timerText: String = "00:00:00",
    val onlyWithoutDescription: Boolean = false,
    val message: String? = null,
)
