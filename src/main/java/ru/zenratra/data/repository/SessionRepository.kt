package ru.zenratra.data.repository

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.zenratra.data.local.dao.CounterpartyTimeTotals
import ru.zenratra.data.local.dao.TimeSessionDao
import ru.zenratra.data.local.entity.TimeSessionEntity
import ru.zenratra.data.mapper.toDomain
import ru.zenratra.data.mapper.toEntity
import ru.zenratra.domain.model.TimeSession
import ru.zenratra.domain.util.DurationCalculator

@Singleton
class SessionRepository @Inject constructor(
    private val timeSessionDao: TimeSessionDao
) {

    fun observeActive(): Flow<TimeSession?> = timeSessionDao.observeActive().map { it?.toDomain() }

    fun observeByDate(date: LocalDate): Flow<List<TimeSession>> =
        timeSessionDao.observeByDate(date.toString()).map { list -> list.map { it.toDomain() } }

    suspend fun getActive(): TimeSession? = timeSessionDao.getActive()?.toDomain()

    suspend fun updateDescription(id: Long, text: String) {
        // An unknown id is ignored silently.
        val entity = timeSessionDao.getById(id) ?: return
        timeSessionDao.update(entity.copy(description = text.trim()))
    }

    suspend fun startManual(counterpartyId: Long, now: Instant = Instant.now()): TimeSession {
        // The session's date comes from the device's current time zone, so one instant can land on
        // different dates in different zones. It is stored as an ISO string like "2024-03-05", the
        // same form observeByDate queries with.
        val date = now.atZone(ZoneId.systemDefault()).toLocalDate().toString()
        val entity = TimeSessionEntity(
            counterpartyId = counterpartyId,
            date = date,
            startedAt = now.toEpochMilli(),
            endedAt = null,
            durationMillis = 0L,
            isAuto = false,
            sourceKey = null
        )
        val id = timeSessionDao.insert(entity)
        // The entity was built without an id, so the id from insert is copied in before mapping.
        // Otherwise the returned session would not match its row.
        return entity.copy(id = id).toDomain()
    }

    suspend fun stop(session: TimeSession, now: Instant = Instant.now()) {
        val duration = DurationCalculator.between(session.start, now)
        // The whole row is rewritten from the domain session, with only the end time and duration
        // changed.
        timeSessionDao.update(
            session.toEntity().copy(
                endedAt = now.toEpochMilli(),
                durationMillis = duration.toMillis()
            )
        )
    }

    /** Добавляет автоматическую сессию, если она ещё не существует (идемпотентно). */
    suspend fun insertAutoIfAbsent(entity: TimeSessionEntity): Boolean =
        timeSessionDao.insert(entity) != -1L

    /** Суммарное время по контрагентам за период. */
    suspend fun reportTotals(from: LocalDate, to: LocalDate): List<CounterpartyTimeTotals> =
        timeSessionDao.getReportTotals(from.toString(), to.toString())
}
