/*
 * Keeps an employee name and a last call-sync time in a Preferences DataStore file named
 * "settings". The name is exposed as a continuous flow, while the sync time is read once as a
 * snapshot; both writes go through atomic edit transactions.
 */
package ru.zenratra.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so every caller shares one DataStore instance for this file.
 */
private val Context.settingsStore by preferencesDataStore(name = "settings")

@Singleton
class SettingsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val employeeNameKey = stringPreferencesKey("employee_name")
    private val lastCallSyncKey = longPreferencesKey("last_call_sync_epoch")

    // An unset name emits "" rather than null.
    val employeeName: Flow<String> = context.settingsStore.data.map { prefs: Preferences -> prefs[employeeNameKey].orEmpty() }

    suspend fun setEmployeeName(name: String) {
        // Whitespace is trimmed before storing, so " Ann " is saved as "Ann".
        context.settingsStore.edit { prefs -> prefs[employeeNameKey] = name.trim() }
    }

    suspend fun lastCallSyncEpochMillis(): Long {
        // first() reads only the current snapshot; an unset key returns 0L, the epoch start.
        return context.settingsStore.data.first()[lastCallSyncKey] ?: 0L
    }

    suspend fun setLastCallSyncEpochMillis(value: Long) {
        context.settingsStore.edit { prefs -> prefs[lastCallSyncKey] = value }
    }
}
