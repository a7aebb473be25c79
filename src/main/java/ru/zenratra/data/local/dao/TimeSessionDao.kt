package ru.zenratra.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.zenratra.data.local.entity.TimeSessionEntity

@Dao
interface TimeSessionDao {
    @Query("SELECT * FROM time_sessions WHERE workDate = :workDate ORDER BY startEpochMillis DESC")
    fun observeByDate(workDate: String): Flow<List<TimeSessionEntity>>

    /**
     * An open session has a null end. If several are open, the one with the earliest start is
     * emitted.
     */
    @Query("SELECT * FROM time_sessions WHERE endEpochMillis IS NULL ORDER BY startEpochMillis LIMIT 1")
    fun observeActive(): Flow<TimeSessionEntity?>

    /**
     * REPLACE deletes any row with the same key, then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: TimeSessionEntity): Long

    @Update
    suspend fun update(entity: TimeSessionEntity)

    @Query("SELECT * FROM time_sessions WHERE id = :id")
    suspend fun getById(id: Long): TimeSessionEntity?

    @Query("SELECT COUNT(*) FROM time_sessions WHERE externalKey = :externalKey")
    suspend fun countByExternalKey(externalKey: String): Int

    /**
     * Same rule as observeActive, as a one-shot read.
     */
    @Query("SELECT * FROM time_sessions WHERE endEpochMillis IS NULL ORDER BY startEpochMillis LIMIT 1")
    suspend fun getActive(): TimeSessionEntity?

    /** Суммы миллисекунд по контрагенту для интервала дат [fromInclusive]..[toInclusive] в формате yyyy-MM-dd. */
    @Query(
        """
        SELECT c.id                                                               AS counterpartyId,
               c.name                                                             AS counterpartyName,
               SUM(CASE WHEN s.source = 'MANUAL' THEN s.durationSeconds ELSE 0 END) * 1000 AS manualMillis,
               SUM(CASE WHEN s.source = 'AUTO'   THEN s.durationSeconds ELSE 0 END) * 1000 AS autoMillis
        FROM counterparties c
        INNER JOIN time_sessions s ON s.counterpartyId = c.id
        WHERE s.workDate BETWEEN :fromInclusive AND :toInclusive
        GROUP BY c.id, c.name
        HAVING SUM(s.durationSeconds) > 0
        ORDER BY c.name COLLATE NOCASE
        """,
    )
    /**
     * Seconds are summed, then multiplied by 1000, so 90 s manual and 30 s auto give 90000 and
     * 30000. Counterparties without time are dropped. BETWEEN on yyyy-MM-dd strings compares them
     * as dates.
     */
    suspend fun getReportTotals(
        fromInclusive: String,
        toInclusive: String,
    ): List<CounterpartyTimeTotals>
}
