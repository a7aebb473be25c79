/*
 * Turns a TimeReport into semicolon-separated text with a header line, one line per report row,
 * then a totals line. Every data line repeats the employee, period kind and start and end dates,
 * so each line stands alone. Durations are formatted by DurationCalculator.formatHoursMinutes, and
 * every value passes through field() for quoting.
 */
package ru.zenratra.domain.usecase

import java.time.format.DateTimeFormatter
import javax.inject.Inject
import ru.zenratra.domain.model.ReportPeriodKind
import ru.zenratra.domain.model.TimeReport
import ru.zenratra.domain.util.DurationCalculator

/** Конвертация отчёта в CSV с разделителем «;». */
class ExportReportUseCase @Inject constructor() {

    /**
     * ISO_LOCAL_DATE writes dates as year-month-day with hyphens.
     */
    private val dateFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    fun toCsv(report: TimeReport): String {
        // The when is an expression, so it must cover every ReportPeriodKind, and a new kind will
        // not compile until it gets a title here.
        val kindTitle = when (report.kind) {
            ReportPeriodKind.DAY -> "День"
            ReportPeriodKind.WEEK -> "Неделя"
            ReportPeriodKind.MONTH -> "Месяц"
        }
        val period = "${report.range.from.format(dateFormatter)} — ${report.range.to.format(dateFormatter)}"

        val lines = mutableListOf<String>()
        // The header names eight columns, and the row and totals lines below supply values in this
        // same order.
        lines += "Сотрудник;Период;С;По;Контрагент;Ручное;Звонки;Итого"

        // With no rows, the output is only the header and the totals line.
        report.rows.forEach { row ->
            lines += listOf(
                report.employeeName, kindTitle,
                report.range.from.format(dateFormatter), report.range.to.format(dateFormatter),
                row.counterpartyName,
                DurationCalculator.formatHoursMinutes(row.manual),
                DurationCalculator.formatHoursMinutes(row.auto),
                DurationCalculator.formatHoursMinutes(row.total)
            ).joinToString(";") { field(it) }
        }

        // The totals line takes the report's own totals rather than summing the rows here.
        lines += listOf(
            report.employeeName, kindTitle,
            report.range.from.format(dateFormatter), report.range.to.format(dateFormatter),
            "ИТОГО",
            DurationCalculator.formatHoursMinutes(report.totalManual),
            DurationCalculator.formatHoursMinutes(report.totalAuto),
            DurationCalculator.formatHoursMinutes(report.total)
        ).joinToString(";") { field(it) }

        // Lines are joined with a newline, with none after the last line.
        return lines.joinToString("\n")
    }

    // A value holding the separator, a quote or a line break is quoted, its quotes doubled, so it
    // stays one field.
    private fun field(value: String): String =
        if (value.any { it == ';' || it == '"' || it == '\n' || it == '\r' }) {
            "\"" + value.replace("\"", "\"\"") + "\""
        } else {
            // For example, a name a"b;c becomes "a""b;c" in quotes.
            value
        }
}
