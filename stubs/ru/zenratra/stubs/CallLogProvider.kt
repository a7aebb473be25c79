// Stand-in for the device's call log, used under Robolectric, which has none. Register it with
// Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY) and insert calls
// through CallLog.Calls.CONTENT_URI; queries run for real on an in-memory SQLite table.
package ru.zenratra.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CallLog

class CallLogProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database: no canned rows, only what is inserted.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE $TABLE (" +
                "${CallLog.Calls._ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "${CallLog.Calls.NUMBER} TEXT, " +
                "${CallLog.Calls.DATE} INTEGER, " +
                "${CallLog.Calls.DURATION} INTEGER, " +
                "${CallLog.Calls.TYPE} INTEGER)",
        )
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, db.insertOrThrow(TABLE, null, values))

    override fun getType(uri: Uri): String = CallLog.Calls.CONTENT_TYPE

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private companion object {
        const val TABLE = "calls"
    }
}
