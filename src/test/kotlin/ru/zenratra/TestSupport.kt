package ru.zenratra

import android.Manifest
import android.content.ContentUris
import android.provider.CallLog
import androidx.core.content.contentValuesOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.zenratra.stubs.CallLogProvider

// Shared by the Robolectric tests and the start: the app as Robolectric created it from the manifest.

fun app(): TimekeepingApp = ApplicationProvider.getApplicationContext()

/** MainActivity, launched by the package's launcher intent as the home screen would. */
fun launchMain(): ActivityScenario<MainActivity> =
    ActivityScenario.launch(app().packageManager.getLaunchIntentForPackage(app().packageName)!!)

fun grantCallLog() = shadowOf(app()).grantPermissions(Manifest.permission.READ_CALL_LOG)

/** Registers the call-log stand-in under the CallLog authority. */
fun registerCallLog() {
    Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
}

/** Inserts one call into the stand-in and returns its call-log id. */
fun insertCall(number: String, dateMillis: Long, durationSeconds: Long, type: Int = CallLog.Calls.INCOMING_TYPE): Long =
    ContentUris.parseId(
        app().contentResolver.insert(
            CallLog.Calls.CONTENT_URI,
            contentValuesOf(
                CallLog.Calls.NUMBER to number,
                CallLog.Calls.DATE to dateMillis,
                CallLog.Calls.DURATION to durationSeconds,
                CallLog.Calls.TYPE to type,
            ),
        )!!,
    )
