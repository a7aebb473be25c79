/*
 * Plain JUnit tests of report rules: week ranges from ReportPeriod.rangeFor, and the CSV lines
 * produced by ExportReportUseCase.toCsv.
 */
package ru.zenratra

import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenratra.domain.model.DateRange
import ru.zenratra.domain.model.ReportPeriodKind
import ru.zenratra.domain.model.ReportRow
import ru.zenratra.domain.model.TimeReport
import ru.zenratra.domain.usecase.ExportReportUseCase
import ru.zenratra.domain.util.ReportPeriod

class ReportRulesTest {
    @Test
    fun weekRunsFromMondayToSundayAcrossTheNewYear() {
        // 2024-12-30 is a Monday and 2025-01-05 a Sunday, so this week spans two years.
        val week = DateRange(LocalDate.of(2024, 12, 30), LocalDate.of(2025, 1, 5))
        // Its Monday, Wednesday and Sunday.
        listOf(week.from, LocalDate.of(2025, 1, 1), week.to)
            .forEach { assertEquals(week, ReportPeriod.rangeFor(ReportPeriodKind.WEEK, it)) }
    }

    @Test
    fun csvTotalsLineSumsDurationsNotRoundedRowValues() {
        // Each row is 30 min 30 s and shows as "0 ч 30 мин". Their sum is 61 min, giving "1 ч 01
        // мин", while adding the rounded rows would give "1 ч 00 мин". Adding 5 min of calls gives
        // 66 min, "1 ч 06 мин".
        val half = Duration.ofMinutes(30).plusSeconds(30)
        val report = TimeReport(
            "Петрова Анна", ReportPeriodKind.MONTH, DateRange(LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 31)),
            listOf(ReportRow(1, "Альфа", half, Duration.ZERO), ReportRow(2, "Бета", half, Duration.ofMinutes(5))),
        )
        val period = "Петрова Анна;Месяц;2024-03-01;2024-03-31"
        assertEquals(
            listOf(
                "Сотрудник;Период;С;По;Контрагент;Ручное;Звонки;Итого",
                "$period;Альфа;0 ч 30 мин;0 ч 00 мин;0 ч 30 мин",
                "$period;Бета;0 ч 30 мин;0 ч 05 мин;0 ч 35 мин",
                "$period;ИТОГО;1 ч 01 мин;0 ч 05 мин;1 ч 06 мин",
            ),
            ExportReportUseCase().toCsv(report).lines(),
        )
    }
}
