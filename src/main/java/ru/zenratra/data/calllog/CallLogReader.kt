/*
 * Reads device call-log entries newer than a given timestamp and maps each row to a DeviceCall,
 * ordered oldest first. Without READ_CALL_LOG it returns an empty list without querying, so an
 * empty result alone doesn't tell a caller whether permission is missing or there were no new
 * calls; hasPermission() separates the two.
 */
package ru.zenratra.data.calllog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CallLog
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CallLogReader @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The comparison is strictly greater: a call stamped exactly sinceEpochMillis is left out, so
     * passing the date of the last call already read does not return it again.
     */
    fun readSince(sinceEpochMillis: Long): List<DeviceCall> {
        if (!hasPermission()) return emptyList()

        val result = mutableListOf<DeviceCall>()
        val projection = arrayOf(
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE,
        )
        // The timestamp goes in as a bound argument rather than being spliced into the SQL text.
        val selection = "${CallLog.Calls.DATE} > ?"
        val selectionArgs = arrayOf(sinceEpochMillis.toString())
        val sort = "${CallLog.Calls.DATE} ASC"

        // A null cursor from the resolver leaves the list empty; use closes the cursor even if
        // reading a row throws.
        context.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sort,
        )?.use { cursor ->
            val idIdx = cursor.getColumnIndexOrThrow(CallLog.Calls._ID)
            // Column indices are looked up once before the loop; a missing column throws instead
            // of yielding -1.
            val numberIdx = cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)
            val dateIdx = cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)
            val durationIdx = cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)
            val typeIdx = cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE)

            while (cursor.moveToNext()) {
                // A null NUMBER becomes an empty string, so number is never null.
                result.add(
                    DeviceCall(
                        callLogId = cursor.getLong(idIdx),
                        number = cursor.getString(numberIdx).orEmpty(),
                        dateEpochMillis = cursor.getLong(dateIdx),
                        durationSeconds = cursor.getLong(durationIdx),
                        type = cursor.getInt(typeIdx),
                    ),
                )
            }
        }
        return result
    }
}
