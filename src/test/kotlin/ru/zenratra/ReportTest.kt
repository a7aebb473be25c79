package ru.zenratra

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenratra.domain.model.ReportPeriodKind
import ru.zenratra.domain.util.DateFormats
import ru.zenratra.ui.report.ReportViewModel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp") // room for every row of the report's list
class ReportTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun reportShowsDayWeekAndMonthMovesBetweenPeriodsAndExportsCsv() {
        registerCallLog()
        val today = LocalDate.now()
        // Two days of one week and month, past and inside the first sync's seven days.
        val day1 = (6 downTo 2).map { today.minusDays(it.toLong()) }
            .last { it.dayOfWeek != DayOfWeek.SUNDAY && it.plusDays(1).month == it.month }
        // day1 is the nearest day 2 to 6 days back that is neither a Sunday nor its month's last
        // day, so day2 stays in the same week and month and is at most yesterday; e.g. today
        // Wednesday the 10th gives day1 Monday the 8th and day2 Tuesday the 9th.
        val day2 = day1.plusDays(1)
        // Seven days off within the same month lands in another week, e.g. the 8th gives the 1st
        // and the 3rd gives the 10th; it is never today, so today's report stays empty.
        val otherWeek = if (day1.dayOfMonth > 7) day1.minusDays(7) else day1.plusDays(7)
        // Durations are in seconds; once normalized, the first number is Бета's and the 8-prefixed
        // second one is Альфа's, so day1 gets 30 call minutes for Бета and day2 gets 15 for Альфа.
        insertCall("+7 912 000-00-01", at(day1, 12).toEpochMilli(), 30 * 60)
        insertCall("8 912 345 67 89", at(day2, 9).toEpochMilli(), 15 * 60)

        launchMain().use { scenario ->
            compose.addCounterparty("Альфа", "+7 912 345-67-89")
            compose.addCounterparty("Бета", "+7 912 000-00-01")
            // Access is granted only after both counterparties exist; the sync started next is the
            // one expected to read the calls.
            grantCallLog()
            // The new view model's sync turns both calls into sessions.
            val sessions = homeViewModel(scenario).sessionRepository
            waitFor { sessions.on(day1).size + sessions.on(day2).size == 2 }
            // Counterparty ids are taken from the synced call sessions, since each day holds
            // exactly one call at this point.
            val beta = sessions.on(day1).single().counterpartyId
            val alpha = sessions.on(day2).single().counterpartyId
            runBlocking {
                // Manual sessions, each from 14:00 for the given minutes: Альфа 60 on day1, Бета
                // 120 on day2, Альфа 120 in the other week and Бета 240 a month before day1, which
                // only the month views see.
                listOf(Triple(alpha, day1, 60L), Triple(beta, day2, 120L), Triple(alpha, otherWeek, 120L),
                    Triple(beta, day1.minusMonths(1), 240L)).forEach { (id, day, minutes) ->
                    sessions.stop(sessions.startManual(id, at(day, 14)), at(day, 14).plusSeconds(minutes * 60))
                }
            }

            compose.onNodeWithText("Отчёты").performClick()
            // Today has no sessions, so only zero totals are listed, and the Сегодня button is
            // absent while today is shown.
            assertReport()
            compose.onAllNodesWithText("Сегодня").assertCountEquals(0)
            // One click steps back one day, so this many clicks go from today to day2.
            repeat(ChronoUnit.DAYS.between(day2, today).toInt()) {
                compose.onNodeWithContentDescription("Назад").performClick()
            }
            assertReport(Triple("Альфа", 0, 15), Triple("Бета", 120, 0))

            // Tapping the shown date opens the date picker to jump straight to day1.
            compose.onNodeWithText(DateFormats.homeDate(day2)).performClick()
            // The picker's day buttons are named in the host's locale (en-US under Robolectric).
            compose.onNodeWithText(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US).format(day1)).performClick()
            compose.onNodeWithText("ОК").performClick()
            assertReport(Triple("Альфа", 60, 0), Triple("Бета", 0, 30))

            // The week sums day1 and day2 but not otherWeek: Альфа 60 manual and 15 call minutes,
            // Бета 120 and 30.
            compose.onNodeWithText("Неделя").performClick()
            assertReport(Triple("Альфа", 60, 15), Triple("Бета", 120, 30))
            Robolectric.setupContentProvider(FileProvider::class.java) // as the manifest declares it
            compose.onNodeWithText("Экспорт CSV").performClick()
            // The export appears as an ACTION_SEND activity start carrying the CSV file as a
            // content URI under the app's FileProvider authority.
            val intent = shadowOf(app()).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_SEND, "text/csv"), listOf(intent.action, intent.type))
            val uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("ru.zenratra.files", uri.authority)
            // Columns are employee, period kind, first and last day of the Monday-to-Sunday week,
            // counterparty and durations; Не указан is the employee name while none is saved.
            val monday = day1.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val period = "Не указан;Неделя;$monday;${monday.plusDays(6)}"
            // The ИТОГО row sums the rows: 60 + 120 manual minutes give 3 ч 00 мин, 15 + 30 call
            // minutes give 0 ч 45 мин.
            assertEquals(
                listOf(
                    "Сотрудник;Период;С;По;Контрагент;Ручное;Звонки;Итого",
                    "$period;Альфа;1 ч 00 мин;0 ч 15 мин;1 ч 15 мин",
                    "$period;Бета;2 ч 00 мин;0 ч 30 мин;2 ч 30 мин",
                    "$period;ИТОГО;3 ч 00 мин;0 ч 45 мин;3 ч 45 мин",
                ),
                app().contentResolver.openInputStream(uri)!!.reader().readLines(),
            )

            // The month adds otherWeek's 120 minutes to Альфа's 60; the previous month holds only
            // Бета's 240.
            val month = arrayOf(Triple("Альфа", 180, 15), Triple("Бета", 120, 30))
            compose.onNodeWithText("Месяц").performClick()
            assertReport(*month)
            compose.onNodeWithContentDescription("Назад").performClick()
            assertReport(Triple("Бета", 240, 0))
            compose.onNodeWithContentDescription("Вперёд").performClick()
            assertReport(*month)

            compose.onNodeWithText("Смена").performClick()
            // After Смена, Сегодня brings back today's empty report and disappears again.
            compose.onNodeWithText("Сегодня").performClick()
            assertReport()
            compose.onAllNodesWithText("Сегодня").assertCountEquals(0)
        }
    }

    @Test
    fun anEarlierPeriodsLateResultDoesNotReplaceTheNewerReport() {
        launchMain().use { scenario ->
            lateinit var viewModel: ReportViewModel
            // The activity-scoped ReportViewModel is read directly so its period can be changed
            // without the screen.
            scenario.onActivity { viewModel = ViewModelProvider(it)[ReportViewModel::class.java] }
            // The first report must be loaded before queries are held, so only the two period
            // changes' queries are caught.
            waitFor { viewModel.uiState.value.report != null }
            // Room's queries are held, so the week's query can be answered after the day's.
            val held = mutableListOf<Runnable>()
            // Room runs its queries through ArchTaskExecutor's disk-IO executor, so this delegate
            // queues them instead of running them.
            ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
                override fun executeOnDiskIO(runnable: Runnable) { held += runnable }
            })
            viewModel.setKind(ReportPeriodKind.WEEK)
            // Idling the main looper lets the view model issue the week query, which lands in
            // held.
            shadowOf(Looper.getMainLooper()).idle()
            // A copy keeps the week's runnables apart, since held is cleared to collect the day's.
            val week = held.toList().also { held.clear() }
            viewModel.setKind(ReportPeriodKind.DAY)
            shadowOf(Looper.getMainLooper()).idle()
            // The default executor is restored before the day's runnables run, so any query they
            // start runs normally.
            ArchTaskExecutor.getInstance().setDelegate(null)
            // The held work runs on its own thread, off the test thread that Robolectric treats as
            // the main one.
            thread { held.forEach(Runnable::run) }.join()
            waitFor { viewModel.uiState.value.report?.kind == ReportPeriodKind.DAY && !viewModel.uiState.value.isLoading }
            // The week's answer arrives only now, after the day's report is already shown.
            thread { week.forEach(Runnable::run) }.join()
            // With no condition, waitFor idles half a second so a late week result would have
            // landed.
            waitFor()
            assertEquals(ReportPeriodKind.DAY, viewModel.uiState.value.report?.kind)
        }
    }

    /**
     * Formats minutes as the screen does, e.g. 75 gives 1 ч 15 мин and 0 gives 0 ч 00 мин.
     */
    private fun hm(minutes: Int) = "${minutes / 60} ч %02d мин".format(minutes % 60)

    /** Waits for the report's totals and rows (name, manual and call minutes), as the screen lists them. */
    private fun assertReport(vararg rows: Triple<String, Int, Int>) {
        // Expected order: the three totals summed over all rows, then each row's name and its
        // three durations.
        val expected = listOf(
            "Итого вручную: ${hm(rows.sumOf { it.second })}",
            "Итого звонки: ${hm(rows.sumOf { it.third })}",
            "Итого: ${hm(rows.sumOf { it.second + it.third })}",
        ) + rows.flatMap { (name, manual, calls) ->
            listOf(name, "Вручную: ${hm(manual)}", "Звонки: ${hm(calls)}", "Итого: ${hm(manual + calls)}")
        }
        // A timeout is swallowed so that the assertEquals below fails showing both lists.
        runCatching { compose.waitUntil(5_000) { reportTexts() == expected } }
        assertEquals(expected, reportTexts())
    }

    /** The texts between "Сотрудник: …" and the export button. */
    private fun reportTexts(): List<String> {
        val all = texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        // With no Сотрудник line the whole screen's texts are returned, so a failing assertion
        // shows what was on screen.
        val from = all.indexOfFirst { it.startsWith("Сотрудник: ") }
        return if (from < 0) all else all.subList(from + 1, all.indexOf("Экспорт CSV"))
    }
}
