/*
 * Period kinds a TimeReport records in its kind field: day, week, month.
 */
package ru.zenratra.domain.model

enum class ReportPeriodKind { DAY, WEEK, MONTH }
