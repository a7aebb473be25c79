/*
 * Call-log sync outcomes: created and skipped counts, missing permission, or a failure message.
 */
package ru.zenratra.domain.usecase

/** Результат синхронизации журнала звонков. */
sealed interface SyncCallLogResult {
    data class Success(val created: Int, val skipped: Int) : SyncCallLogResult
    data object NoPermission : SyncCallLogResult
    data class Failed(val message: String) : SyncCallLogResult
}
