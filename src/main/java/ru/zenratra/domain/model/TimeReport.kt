/*
 * Employee report over a date range; its totals are recomputed from the rows on every read.
 */
package ru.zenratra.domain.model

import java.time.Duration

/** Сводный отчёт о трудозатратах сотрудника: часы по контрагентам. */
data class TimeReport(
    val employeeName: String,
    val kind: ReportPeriodKind,
    val range: DateRange,
    val rows: List<ReportRow>
) {
    /**
     * With no rows, all three totals are Duration.ZERO.
     */
    val totalManual: Duration get() = rows.fold(Duration.ZERO) { acc, r -> acc + r.manual }
    val totalAuto: Duration get() = rows.fold(Duration.ZERO) { acc, r -> acc + r.auto }
    val total: Duration get() = totalManual + totalAuto
}
