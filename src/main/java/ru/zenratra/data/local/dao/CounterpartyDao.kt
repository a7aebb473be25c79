/*
 * Room access to counterparties, loading each one together with its phone numbers as
 * CounterpartyWithPhones.
 */
package ru.zenratra.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.zenratra.data.local.entity.CounterpartyEntity
import ru.zenratra.data.local.relation.CounterpartyWithPhones

@Dao
interface CounterpartyDao {

    @Transaction
    @Query("SELECT * FROM counterparties ORDER BY lowerName")
    fun observeAllWithPhones(): Flow<List<CounterpartyWithPhones>>

    /**
     * Returns null when no counterparty has this id.
     */
    @Transaction
    @Query("SELECT * FROM counterparties WHERE id = :id")
    suspend fun getWithPhones(id: Long): CounterpartyWithPhones?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: CounterpartyEntity): Long

    @Update
    suspend fun update(entity: CounterpartyEntity)

    @Delete
    suspend fun delete(entity: CounterpartyEntity)
}
