package ru.zenratra

import android.Manifest
import android.content.ContentUris
import android.os.Looper
import android.provider.CallLog
import androidx.core.content.contentValuesOf
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.zenratra.data.repository.SessionRepository
import ru.zenratra.stubs.CallLogProvider
import ru.zenratra.ui.home.HomeViewModel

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

fun at(day: LocalDate, hour: Int) = day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()

/** A HomeViewModel built by the activity's Hilt factory (its init syncs the call log, as Home's does). */
fun homeViewModel(scenario: ActivityScenario<MainActivity>): HomeViewModel {
    lateinit var viewModel: HomeViewModel
    scenario.onActivity { viewModel = ViewModelProvider(it)[HomeViewModel::class.java] }
    return viewModel
}

fun SessionRepository.on(day: LocalDate) = runBlocking { observeByDate(day).first() }

/**
 * Idles the main thread, where Room, DataStore and WorkManager results land, until [done] holds
 * (fails after 10 s); with no condition it just lets half a second of such work finish.
 */
fun waitFor(done: (() -> Boolean)? = null) {
    repeat(if (done == null) 20 else 400) {
        if (done?.invoke() == true) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
    if (done != null) throw AssertionError("condition not met in 10 s")
}
