/*
 * Measures non-negative time spans between instants and renders them as clock text or as
 * hours-and-minutes text; elapsedSince measures up to the current instant by default.
 */
package ru.zenratra.domain.util

import java.time.Duration
import java.time.Instant

object DurationCalculator {

    /**
     * Длительность от [start] до [end]; отрицательный результат заменяется нулём.
     */
    fun between(start: Instant, end: Instant): Duration =
        Duration.between(start, end).let { d -> if (d.isNegative) Duration.ZERO else d }

    fun elapsedSince(start: Instant, now: Instant = Instant.now()): Duration =
        between(start, now)

    fun formatHms(duration: Duration): String {
        // Duration.seconds drops the fractional second, so 59.9 s prints as 00:00:59, and hours do
        // not wrap: 90061 s gives 25:01:01.
        val totalSeconds = duration.seconds.coerceAtLeast(0)
        val h = totalSeconds / 3600
        val m = (totalSeconds % 3600) / 60
        val s = totalSeconds % 60
        return "%02d:%02d:%02d".format(h, m, s)
    }

    fun formatHoursMinutes(duration: Duration): String {
        val totalMinutes = duration.toMinutes().coerceAtLeast(0)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return "%d ч %02d мин".format(hours, minutes)
    }
}
