/*
 * Room database over three tables (counterparties, their phone numbers and time sessions),
 * exposing one DAO for each.
 */
package ru.zenratra.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.zenratra.data.local.dao.CounterpartyDao
import ru.zenratra.data.local.dao.PhoneNumberDao
import ru.zenratra.data.local.dao.TimeSessionDao
import ru.zenratra.data.local.entity.CounterpartyEntity
import ru.zenratra.data.local.entity.PhoneNumberEntity
import ru.zenratra.data.local.entity.TimeSessionEntity

/**
 * Changing any entity's schema means raising this version; Room then needs a migration or a
 * fallback to open an existing database.
 */
@Database(
    entities = [
        CounterpartyEntity::class,
        PhoneNumberEntity::class,
        TimeSessionEntity::class,
    ],
    version = 2,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun counterpartyDao(): CounterpartyDao
    abstract fun phoneNumberDao(): PhoneNumberDao
    abstract fun timeSessionDao(): TimeSessionDao
}
