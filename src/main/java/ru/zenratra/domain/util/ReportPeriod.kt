/*
 * Maps a report period kind and an anchor date to the calendar range containing that anchor, with
 * both ends inside the period, and moves the anchor by whole periods for navigation.
 */
package ru.zenratra.domain.util

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import ru.zenratra.domain.model.DateRange
import ru.zenratra.domain.model.ReportPeriodKind

object ReportPeriod {

    fun rangeFor(kind: ReportPeriodKind, anchor: LocalDate): DateRange =
        when (kind) {
            ReportPeriodKind.DAY -> DateRange(anchor, anchor)
            // Weeks always run Monday to Sunday, whatever the locale; a Wednesday anchor spans
            // from two days before to four days after.
            ReportPeriodKind.WEEK -> DateRange(
                anchor.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
                anchor.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)),
            )
            ReportPeriodKind.MONTH -> DateRange(
                anchor.with(TemporalAdjusters.firstDayOfMonth()),
                anchor.with(TemporalAdjusters.lastDayOfMonth()),
            )
        }

    fun shift(kind: ReportPeriodKind, anchor: LocalDate, steps: Int): LocalDate =
        when (kind) {
            ReportPeriodKind.DAY -> anchor.plusDays(steps.toLong())
            ReportPeriodKind.WEEK -> anchor.plusWeeks(steps.toLong())
            // plusMonths clamps to the target month's last day, so shifting from the 31st may land
            // on the 30th, but rangeFor still covers the whole month.
            ReportPeriodKind.MONTH -> anchor.plusMonths(steps.toLong())
        }
}
