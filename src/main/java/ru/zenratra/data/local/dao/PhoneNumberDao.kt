/*
 * Room queries for phone numbers stored in normalized form, each linked to a counterparty.
 */
package ru.zenratra.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.zenratra.data.local.entity.PhoneNumberEntity

@Dao
interface PhoneNumberDao {

    /**
     * Callers must pass an already normalized number; with LIMIT 1, if several rows match, the
     * query does not define which one comes back.
     */
    @Query("SELECT * FROM phone_numbers WHERE normalizedNumber = :normalized LIMIT 1")
    suspend fun findByNormalized(normalized: String): PhoneNumberEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(phones: List<PhoneNumberEntity>)

    /**
     * Followed by insertAll, this replaces a counterparty's whole set of numbers.
     */
    @Query("DELETE FROM phone_numbers WHERE counterpartyId = :counterpartyId")
    suspend fun deleteByCounterparty(counterpartyId: Long)

    @Query("SELECT * FROM phone_numbers")
    suspend fun getAll(): List<PhoneNumberEntity>
}
