package ru.zenratra.domain.usecase

import java.time.Instant
import javax.inject.Inject
import ru.zenratra.data.repository.SessionRepository

/**
 * Переключает ручной таймер для контрагента:
 *  - активного таймера нет → стартуем ручной таймер;
 *  - активен таймер того же контрагента → останавливаем его (toggle off);
 *  - активен другой контрагент → останавливаем его и стартуем новый.
 */
class ToggleTrackingUseCase @Inject constructor(
    private val sessionRepository: SessionRepository,
) {
    suspend operator fun invoke(
        counterpartyId: Long,
        now: Instant = Instant.now(),
    ) {
        val current = sessionRepository.getActive()
        if (current != null) {
            // Stopping first leaves at most one active timer; for the same counterparty this stop
            // is the whole toggle.
            sessionRepository.stop(current, now)
            if (current.counterpartyId == counterpartyId) {
                return
            }
        }
        sessionRepository.startManual(counterpartyId, now)
    }

    suspend fun stopActive(now: Instant = Instant.now()) {
        // Does nothing when no timer is active.
        val active = sessionRepository.getActive() ?: return
        sessionRepository.stop(active, now)
    }
}
