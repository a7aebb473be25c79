/*
 * Formats dates as Russian-locale display text for the home screen and for report period labels,
 * taking either the anchor date or the range ends depending on the period kind.
 */
package ru.zenratra.domain.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import ru.zenratra.domain.model.DateRange
import ru.zenratra.domain.model.ReportPeriodKind

object DateFormats {

    private val locale = Locale("ru")
    private val dayFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy, EEEE", locale)
    private val dayShortFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", locale)
    /**
     * The standalone LLLL pattern gives the nominative month name shown alone with a year, unlike
     * MMMM in the day patterns.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("LLLL yyyy", locale)

    fun homeDate(date: LocalDate): String = date.format(dayFormatter)

    fun periodLabel(kind: ReportPeriodKind, range: DateRange, anchor: LocalDate): String =
        when (kind) {
            ReportPeriodKind.DAY -> anchor.format(dayFormatter)
            ReportPeriodKind.WEEK -> "${range.from.format(dayShortFormatter)} — ${range.to.format(dayShortFormatter)}"
            ReportPeriodKind.MONTH -> anchor.format(monthFormatter)
        }
}
