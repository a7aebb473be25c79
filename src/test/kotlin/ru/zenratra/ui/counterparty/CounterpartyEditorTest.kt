/*
 * Walks the counterparty editor from Home: saving without a name and then with a malformed second
 * phone shows validation errors, a corrected save lists the counterparty, editing reloads both
 * phones and removes one, and a final delete takes it off Home. The field helper finds text fields
 * by label or text, and its index picks among several phone fields.
 */
package ru.zenratra.ui.counterparty

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenratra.click
import ru.zenratra.field
import ru.zenratra.filled
import ru.zenratra.launchMain
import ru.zenratra.waitFor
import ru.zenratra.waitForText

@RunWith(RobolectricTestRunner::class)
class CounterpartyEditorTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun addWithValidationThenEditAndDelete() = launchMain().use {
        with(compose) {
            click("Добавить контрагента")
            // An empty name blocks the save with its own message.
            click("Сохранить")
            waitForText("Укажите название контрагента")

            field("Название").performTextInput("Альфа")
            field("Телефон").performTextInput("+7 912 345-67-89")
            click("Добавить телефон")
            // A letter inside the second number makes the whole save fail with the format error.
            field("Телефон", 1).performTextInput("8 (912) 000 1a 22")
            click("Сохранить")
            waitForText("Проверьте формат телефонных номеров")

            field("Телефон", 1).performTextReplacement("8 (912) 000 11 22")
            click("Сохранить")
            // Учёт времени is Home's title, so the editor has closed.
            waitForText("Учёт времени")
            waitForText("Альфа")

            // Both phones were stored: the editor reads them back; rename and drop the first one.
            onNodeWithContentDescription("Изменить").performClick()
            waitFor(filled("8 (912) 000 11 22"))
            waitFor(filled("+7 912 345-67-89"))
            field("Название").performTextReplacement("Бета")
            // The first delete button belongs to the +7 number, which the later check confirms is
            // gone.
            onAllNodesWithContentDescription("Удалить телефон")[0].performClick()
            click("Сохранить")
            waitForText("Учёт времени")
            waitForText("Бета")
            waitForText("Альфа", shown = false)

            onNodeWithContentDescription("Изменить").performClick()
            waitFor(filled("Бета"))
            waitFor(filled("8 (912) 000 11 22"))
            waitFor(filled("+7 912 345-67-89"), shown = false)
            // Удалить in the editor removes the counterparty itself.
            onNodeWithText("Удалить").performClick()
            waitForText("Учёт времени")
            waitForText("Бета", shown = false)
        }
    }
}
