package ru.zenratra.domain.model

import java.time.Duration

/** Строка сводного отчёта: разбивка по контрагенту за период. */
data class ReportRow(
    val counterpartyId: Long,
    val counterpartyName: String,
    val manual: Duration,
    val auto: Duration
) {
    /**
     * Recomputed on each access, e.g. 1h manual plus 30m auto gives 1h30m.
     */
    val total: Duration get() = manual + auto
}
