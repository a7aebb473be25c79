package ru.zenratra.domain.usecase

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import ru.zenratra.data.calllog.CallLogReader
import ru.zenratra.data.local.dao.PhoneNumberDao
import ru.zenratra.data.local.entity.PhoneNumberEntity
import ru.zenratra.data.local.entity.TimeSessionEntity
import ru.zenratra.data.repository.SessionRepository
import ru.zenratra.data.repository.SettingsRepository
import ru.zenratra.domain.util.PhoneNormalizer

/**
 * Считывает новые входящие/исходящие вызовы из журнала Android и создаёт авто-сессии
 * для номеров, привязанных к контрагентам.
 *
 * Сессии добавляются через [SessionRepository.insertAutoIfAbsent]; уже существующие
 * засчитываются как пропущенные.
 */
class SyncCallLogUseCase @Inject constructor(
    private val callLogReader: CallLogReader,
    private val phoneNumberDao: PhoneNumberDao,
    private val sessionRepository: SessionRepository,
    private val settingsRepository: SettingsRepository,
) {
    /**
     * Returns NoPermission before touching settings, so the sync watermark is left as it was.
     */
    suspend operator fun invoke(): SyncCallLogResult {
        if (!callLogReader.hasPermission()) return SyncCallLogResult.NoPermission
        // Any exception becomes Failed; the watermark is written only after the loop, so a failed
        // run leaves it unchanged.
        return runCatching {
            val lastSync = settingsRepository.lastCallSyncEpochMillis()
            val fallbackStart = Instant.now().minus(INITIAL_WINDOW_DAYS, ChronoUnit.DAYS).toEpochMilli()
            // A stored 0 means no previous sync, so the first run looks back INITIAL_WINDOW_DAYS
            // (7) days.
            val windowStart = if (lastSync == 0L) fallbackStart else lastSync

            // Keys must match PhoneNormalizer output; if two entries share a normalized number,
            // associateBy keeps the last.
            val numbers: Map<String, PhoneNumberEntity> = phoneNumberDao.getAll()
                .associateBy { it.normalizedNumber }

            var created = 0
            var skipped = 0
            var newestAttempt = lastSync
            val zone = ZoneId.systemDefault()

            for (call in callLogReader.readSince(windowStart)) {
                // The watermark advances past every call read, including skipped ones.
                if (call.dateEpochMillis > newestAttempt) newestAttempt = call.dateEpochMillis

                // Zero-length calls and types other than incoming or outgoing are never billed.
                if (!isBillableCall(call.type, call.durationSeconds)) {
                    skipped++
                    continue
                }
                val matched = numbers[PhoneNormalizer.normalize(call.number)]
                if (matched == null) {
                    skipped++
                    continue
                }

                val callStart = Instant.ofEpochMilli(call.dateEpochMillis)
                // For example, 90 seconds gives durationMillis 90000 and endedAt 90000 ms after
                // start.
                val callDuration = Duration.ofSeconds(call.durationSeconds)

                val inserted = sessionRepository.insertAutoIfAbsent(
                    TimeSessionEntity(
                        counterpartyId = matched.counterpartyId,
                        dateKey = callStart.atZone(zone).toLocalDate().toString(),
                        startedAtEpochMillis = callStart.toEpochMilli(),
                        endedAtEpochMillis = callStart.plus(callDuration).toEpochMilli(),
                        durationMillis = callDuration.toMillis(),
                        isAutomatic = true,
                        sourceCallLogId = "call:" + call.callLogId,
                    ),
                )
                // False means a session for this call id already exists; the call counts as
                // skipped.
                if (inserted) created++ else skipped++
            }

            // The stored watermark only moves forward.
            if (newestAttempt > lastSync) {
                settingsRepository.setLastCallSyncEpochMillis(newestAttempt)
            }
            SyncCallLogResult.Success(created = created, skipped = skipped)
        }.getOrElse { throwable ->
            SyncCallLogResult.Failed(
                throwable.message ?: "Ошибка синхронизации журнала вызовов",
            )
        }
    }

    private fun isBillableCall(type: Int, durationSeconds: Long): Boolean {
        if (durationSeconds <= 0) return false
        return type == android.provider.CallLog.Calls.INCOMING_TYPE ||
            type == android.provider.CallLog.Calls.OUTGOING_TYPE
    }

    private companion object {
        const val INITIAL_WINDOW_DAYS = 7L
    }
}
