package ru.zenratra

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import ru.zenratra.data.repository.SessionRepository
import ru.zenratra.ui.home.HomeViewModel

// Steps shared by the Robolectric tests of the app's jobs.

fun at(day: LocalDate, hour: Int) = day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()

/** Adds a counterparty with one phone through Home's editor and waits until Home lists it. */
fun ComposeTestRule.addCounterparty(name: String, phone: String) {
    onNodeWithText("Добавить контрагента").performScrollTo().performClick()
    onNodeWithText("Название").performTextInput(name)
    onNodeWithText("Телефон").performTextInput(phone)
    onNodeWithText("Сохранить").performScrollTo().performClick()
    waitUntil(10_000) {
        onAllNodesWithText("Новый контрагент").fetchSemanticsNodes().isEmpty() &&
            onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty()
    }
}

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
