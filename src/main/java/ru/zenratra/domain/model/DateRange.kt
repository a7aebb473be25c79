/*
 * Pair of dates bounding a report period, stored as TimeReport.range.
 */
package ru.zenratra.domain.model

import java.time.LocalDate

data class DateRange(val from: LocalDate, val to: LocalDate)
