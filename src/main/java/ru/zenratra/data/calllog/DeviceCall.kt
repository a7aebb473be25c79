/*
 * One call-log row: date in epoch milliseconds, duration in seconds.
 */
package ru.zenratra.data.calllog

data class DeviceCall(
    val callLogId: Long,
    val number: String,
    val dateEpochMillis: Long,
    val durationSeconds: Long,
    val type: Int,
)
