/*
 * Tests Home's timer and day feed: tapping a counterparty starts a running session whose HH:MM:SS
 * timer counts up, tapping another switches to it, and Стоп closes it. The closed manual sessions
 * then appear in today's feed, where a description can be added, a filter keeps only undescribed
 * ones, and Назад and Вперёд move between days.
 */
package ru.zenratra.ui.home

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenratra.addCounterparty
import ru.zenratra.click
import ru.zenratra.domain.util.DateFormats
import ru.zenratra.field
import ru.zenratra.grantCallLog
import ru.zenratra.launchMain
import ru.zenratra.registerCallLog
import ru.zenratra.waitFor
import ru.zenratra.waitForText

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // With call-log access the sync on opening Home finds nothing and shows no snackbar over the cards.
    @Before
    fun callLog() {
        grantCallLog()
        registerCallLog()
    }

    /**
     * Matches a clock of two-digit hours, minutes and seconds, such as 00:00:05.
     */
    private val clock = Regex("""\d\d:\d\d:\d\d""")
    /**
     * Matches any node one of whose texts is such a clock, whatever its other texts.
     */
    private val timer = SemanticsMatcher("HH:MM:SS") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { clock.matches(it.text) }
    }

    private fun timerText() =
        compose.onNode(timer).fetchSemanticsNode().config[SemanticsProperties.Text].first().text

    /**
     * A node carrying both the name and В работе marks that counterparty's card as running.
     */
    private fun running(name: String) = hasText(name) and hasText("В работе")

    @Test
    fun tapStartsTimerThatCountsUp() = launchMain().use {
        with(compose) {
            addCounterparty("Альфа")
            click("Альфа")
            waitFor(running("Альфа"))
            waitForText("Стоп")
            val started = timerText()
            Thread.sleep(1_100)
            // Real time and the paused main looper are both moved on by at least a second, so the
            // timer shows a later value whichever clock it follows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitForIdle()
            // HH:MM:SS strings are fixed-width and zero-padded, so comparing them as text orders
            // them as times, e.g. 00:00:01 > 00:00:00.
            assertTrue("$started -> ${timerText()}", timerText() > started)
        }
    }

    @Test
    fun switchStopAndDayFeed() = launchMain().use {
        with(compose) {
            addCounterparty("Альфа")
            addCounterparty("Бета")
            click("Альфа")
            waitFor(running("Альфа"))
            // Tapping a second counterparty while the first runs switches the running session
            // instead of adding a second one.
            click("Бета")
            waitFor(running("Бета"))
            waitFor(running("Альфа"), shown = false)
            // Стоп ends the session: the button, the timer and the В работе mark all go.
            click("Стоп")
            waitForText("Стоп", shown = false)
            waitFor(timer, shown = false)
            waitForText("В работе", shown = false)

            // Today's feed holds the two closed manual sessions.
            waitUntil(5_000) { onAllNodesWithText("Вручную").fetchSemanticsNodes().size == 2 }

            val empty = "Описание не заполнено — нажмите, чтобы добавить"
            // Tapping Альфа's undescribed session opens its description field.
            onNode(hasText("Альфа") and hasText(empty)).performScrollTo().performClick()
            field("Над чем вы работали").performTextInput("Созвон по договору")
            onNodeWithText("Сохранить").performClick()
            waitFor(hasText("Альфа") and hasText("Созвон по договору"))

            // Только без описания toggles a filter: while on, the described Альфа session is
            // hidden and Бета's stays; turned off, it shows again.
            click("Только без описания")
            waitForText("Созвон по договору", shown = false)
            waitFor(hasText("Бета") and hasText(empty))
            click("Только без описания")
            waitForText("Созвон по договору")

            val today = LocalDate.now()
            // Yesterday has no sessions; Вперёд then returns to today's two.
            onNodeWithContentDescription("Назад").performScrollTo().performClick()
            waitForText(DateFormats.homeDate(today.minusDays(1)))
            waitForText("Вручную", shown = false)
            onNodeWithContentDescription("Вперёд").performScrollTo().performClick()
            waitForText(DateFormats.homeDate(today))
            waitUntil(5_000) { onAllNodesWithText("Вручную").fetchSemanticsNodes().size == 2 }
        }
    }
}
