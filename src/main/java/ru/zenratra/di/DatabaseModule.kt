/*
 * Hilt module that wires Room into the app-wide singleton component: it builds one AppDatabase
 * over the file "timekeeping.db" and hands out its three DAOs. The DAO providers carry no scope,
 * but each takes the singleton database, so every DAO comes from the same instance.
 */
package ru.zenratra.di

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.zenratra.data.local.AppDatabase
import ru.zenratra.data.local.dao.CounterpartyDao
import ru.zenratra.data.local.dao.PhoneNumberDao
import ru.zenratra.data.local.dao.TimeSessionDao

/**
 * The new column is NOT NULL, so SQLite needs a default to fill rows that already exist. Without
 * this registered migration, Room cannot open a version-1 file.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE time_sessions ADD COLUMN workDescription TEXT NOT NULL DEFAULT ''")
    }
}

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * One database per process; an installed version-1 file is upgraded by MIGRATION_1_2.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "timekeeping.db")
            .addMigrations(MIGRATION_1_2)
            .build()

    /**
     * The DAO is fetched from the database on each injection, not cached here.
     */
    @Provides
    fun provideCounterpartyDao(db: AppDatabase): CounterpartyDao = db.counterpartyDao()

    @Provides
    fun providePhoneNumberDao(db: AppDatabase): PhoneNumberDao = db.phoneNumberDao()

    @Provides
    fun provideTimeSessionDao(db: AppDatabase): TimeSessionDao = db.timeSessionDao()
}
