/*
 * Builds a time report for one period by resolving its date range from the kind and anchor date,
 * loading per-counterparty totals for that range, and reading the employee name once. Each total's
 * manual and automatic milliseconds become Durations in a ReportRow, and rows keep the order the
 * repository returns.
 */
package ru.zenratra.domain.usecase

import java.time.Duration
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ru.zenratra.data.repository.SessionRepository
import ru.zenratra.data.repository.SettingsRepository
import ru.zenratra.domain.model.ReportPeriodKind
import ru.zenratra.domain.model.ReportRow
import ru.zenratra.domain.model.TimeReport
import ru.zenratra.domain.util.ReportPeriod

class BuildReportUseCase @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(kind: ReportPeriodKind, anchor: LocalDate): TimeReport {
        val range = ReportPeriod.rangeFor(kind, anchor)
        val totals = sessionRepository.reportTotals(range.from, range.to)
        // first() takes one value from the name flow, suspending until one is emitted, so later
        // name changes do not affect this report.
        val name = settingsRepository.employeeName.first()
        // A blank or empty name is replaced by a fixed placeholder, so the report never carries an
        // empty employee field.
        return TimeReport(
            employeeName = name.ifBlank { "Не указан" },
            kind = kind,
            range = range,
            rows = totals.map { t ->
                ReportRow(
                    counterpartyId = t.counterpartyId,
                    counterpartyName = t.counterpartyName,
                    manual = Duration.ofMillis(t.manualMillis),
                    auto = Duration.ofMillis(t.autoMillis)
                )
            }
        )
    }
}
