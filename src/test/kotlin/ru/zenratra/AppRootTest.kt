/*
 * Robolectric UI tests that start the main activity and drive AppRoot through visible texts and
 * content descriptions. One test checks that the app was injected and that each tab opens its
 * screen. The other goes into the editor for a new and then an existing counterparty, and back.
 * The Russian texts are matched literally, so changing a label or string resource breaks these
 * tests.
 */
package ru.zenratra

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppRootTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun appIsInjectedAndEachTabOpensItsScreen() {
        assertNotNull(app().workerFactory) // lateinit: throws unless Hilt injected the app
        launchMain().use {
            compose.waitForText("Учёт времени")
            // Each tab tap is followed by a wait for a text shown only on that tab's screen.
            compose.onNodeWithText("Отчёты").performClick()
            compose.waitForText("Отчёт")
            compose.onNodeWithText("Настройки").performClick()
            compose.waitForText("ФИО сотрудника")
            compose.onNodeWithText("Главная").performClick()
            compose.waitForText("Добавить контрагента")
        }
    }

    @Test
    fun editorOpensForNewAndExistingCounterpartyAndGoesBack() {
        launchMain().use {
            compose.click("Добавить контрагента")
            compose.waitForText("Новый контрагент")
            compose.onNodeWithContentDescription("Назад").performClick()
            compose.waitForText("Учёт времени")

            // onNodeWithContentDescription needs exactly one match, so the next step relies on
            // "Альфа" being the only counterparty.
            compose.addCounterparty("Альфа")
            compose.onNodeWithContentDescription("Изменить").performClick()
            // "Контрагент" is the editor title for a non-zero id, unlike "Новый контрагент".
            compose.waitForText("Контрагент")
            compose.waitFor(filled("Альфа"))
            compose.onNodeWithContentDescription("Назад").performClick()
            compose.waitForText("Учёт времени")
        }
    }
}
