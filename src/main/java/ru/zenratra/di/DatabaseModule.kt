package ru.zenratra.di

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // NOT NULL needs a default here, so existing rows get an empty description.
        db.execSQL("ALTER TABLE time_sessions ADD COLUMN workDescription TEXT NOT NULL DEFAULT ''")
    }
}
