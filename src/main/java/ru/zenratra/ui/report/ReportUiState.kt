/*
 * Immutable snapshot of the report screen: period kind and anchor date with their label, the
 * loaded report, and loading and error state.
 */
package ru.zenratra.ui.report

import java.time.LocalDate
import ru.zenratra.domain.model.ReportPeriodKind
import ru.zenratra.domain.model.TimeReport

/**
 * Defaults describe today's day period, marked current, with no report loaded yet.
 */
data class ReportUiState(
    val kind: ReportPeriodKind = ReportPeriodKind.DAY,
    val anchor: LocalDate = LocalDate.now(),
    val periodLabel: String = "",
    val isCurrentPeriod: Boolean = true,
    val report: TimeReport? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
