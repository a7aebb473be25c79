/*
 * Reads and writes counterparties with their phone numbers, marking which one owns the currently
 * active time session. Reads pair counterparty rows with the active session's counterparty id.
 * Save validates the input, then writes the counterparty and replaces its phone rows in one
 * database transaction, returning the id as a Result.
 */
package ru.zenratra.data.repository

import androidx.room.withTransaction
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.zenratra.data.local.AppDatabase
import ru.zenratra.data.local.dao.CounterpartyDao
import ru.zenratra.data.local.dao.PhoneNumberDao
import ru.zenratra.data.local.dao.TimeSessionDao
import ru.zenratra.data.local.entity.CounterpartyEntity
import ru.zenratra.data.local.entity.PhoneNumberEntity
import ru.zenratra.data.mapper.toDomain
import ru.zenratra.domain.model.Counterparty
import ru.zenratra.domain.util.PhoneNormalizer

@Singleton
class CounterpartyRepository @Inject constructor(
    private val database: AppDatabase,
    private val counterpartyDao: CounterpartyDao,
    private val phoneNumberDao: PhoneNumberDao,
    private val timeSessionDao: TimeSessionDao
) {
    fun observeCounterparties(): Flow<List<Counterparty>> =
        combine(counterpartyDao.observeAllWithPhones(), timeSessionDao.observeActive()) { items, active ->
            items.map { it.toDomain(activeCounterpartyId = active?.counterpartyId) }
        }

    suspend fun get(id: Long): Counterparty? {
        val active = timeSessionDao.getActive()?.counterpartyId
        return counterpartyDao.getWithPhones(id)?.toDomain(activeCounterpartyId = active)
    }

    suspend fun save(counterparty: Counterparty): Result<Long> {
        val name = counterparty.name.trim()
        if (name.isBlank()) return Result.failure(IllegalArgumentException("Укажите название контрагента"))

        // Example: [" +7 900 ", "", "+7 900"] becomes ["+7 900"]. distinct compares trimmed raw
        // text, not normalized numbers, so two spellings of one number are both kept.
        val phones = counterparty.phones.map { it.trim() }.filter { it.isNotBlank() }.distinct()
        if (phones.any { !PhoneNormalizer.isValid(it) }) {
            return Result.failure(IllegalArgumentException("Проверьте формат телефонных номеров"))
        }

        return try {
            val id = database.withTransaction {
                val now = System.currentTimeMillis()
                // An id of 0 marks a new counterparty, and the row id returned by insert becomes
                // the result.
                val counterpartyId = if (counterparty.id == 0L) {
                    counterpartyDao.insert(
                        CounterpartyEntity(
                            name = name,
                            description = counterparty.description.trim(),
                            iconUri = counterparty.iconUri,
                            createdAt = now
                        )
                    )
                } else {
                    // error throws IllegalStateException, which aborts the transaction and is
                    // returned below as a failure.
                    val existing = counterpartyDao.getWithPhones(counterparty.id)?.counterparty
                        ?: error("Контрагент не найден")
                    counterpartyDao.update(
                        existing.copy(
                            name = name,
                            description = counterparty.description.trim(),
                            iconUri = counterparty.iconUri
                        )
                    )
                    // Old phone rows are removed so the insertAll below leaves exactly the
                    // validated list.
                    phoneNumberDao.deleteByCounterparty(counterparty.id)
                    counterparty.id
                }

                phoneNumberDao.insertAll(
                    phones.map { raw ->
                        PhoneNumberEntity(
                            counterpartyId = counterpartyId,
                            rawNumber = raw,
                            normalizedNumber = PhoneNormalizer.normalize(raw)
                        )
                    }
                )
                counterpartyId
            }
            Result.success(id)
        } catch (e: Throwable) {
            // Any exception from the transaction, including a missing counterparty, becomes a
            // failed Result instead of propagating.
            Result.failure(e)
        }
    }

    suspend fun delete(id: Long) {
        // An unknown id returns quietly with no error.
        val entity = counterpartyDao.getWithPhones(id)?.counterparty ?: return
        counterpartyDao.delete(entity)
    }
}
