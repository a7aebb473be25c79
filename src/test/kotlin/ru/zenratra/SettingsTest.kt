/*
 * Checks that an employee name typed into Settings and saved is written to the settings DataStore
 * file and shown again, on the report's Сотрудник line and in the Settings field, including after
 * the activity is launched a second time.
 */
package ru.zenratra

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.preferencesDataStoreFile
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun savedEmployeeNameIsShownAgainAfterRestartAndOnTheReport() {
        registerCallLog()
        launchMain().use {
            compose.onNodeWithText("Отчёты").performClick()
            // Before any save, the report shows the default Не указан.
            compose.waitForText("Сотрудник: Не указан")
            compose.onNodeWithText("Настройки").performClick()
            compose.onNodeWithText("ФИО сотрудника").performTextInput("Петрова Анна")
            compose.onNodeWithText("Сохранить").performClick()
            compose.waitForText("Сохранено")
            // The report, shown again, reads the new name.
            compose.onNodeWithText("Отчёты").performClick()
            compose.waitForText("Сотрудник: Петрова Анна")
        }
        // Written to the settings file, which a new process would read.
        assertTrue(app().preferencesDataStoreFile("settings").readText().contains("Петрова Анна"))

        // A second launch must read the saved name back into both the field and the report.
        launchMain().use {
            compose.onNodeWithText("Настройки").performClick()
            compose.waitForText("Петрова Анна")
            // The field's texts are its label followed by its value.
            compose.onNodeWithText("ФИО сотрудника").assertTextEquals("ФИО сотрудника", "Петрова Анна")
            compose.onNodeWithText("Отчёты").performClick()
            compose.waitForText("Сотрудник: Петрова Анна")
        }
    }
}
