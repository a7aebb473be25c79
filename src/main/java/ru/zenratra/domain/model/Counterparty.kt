/*
 * Counterparty with its phone numbers as plain strings; not in progress by default.
 */
package ru.zenratra.domain.model

data class Counterparty(
    val id: Long,
    val name: String,
    val description: String,
    val iconUri: String?,
    val phones: List<String>,
    val isInProgress: Boolean = false
)
