package ru.zenratra

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput

// Screen steps shared by the UI tests; Room answers on its own threads, so the tests wait for texts.

fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, shown: Boolean = true) =
    waitUntil(5_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == shown }

fun ComposeTestRule.waitForText(text: String, shown: Boolean = true) = waitFor(hasText(text), shown)

/** A text field showing [text]. */
fun filled(text: String) = hasSetTextAction() and hasText(text)

fun ComposeTestRule.field(label: String, index: Int = 0) =
    onAllNodes(filled(label))[index]

fun ComposeTestRule.click(text: String) = onNodeWithText(text).performScrollTo().performClick()

/** Adds a counterparty through Home's button and the editor; ends back on Home with it listed. */
fun ComposeTestRule.addCounterparty(name: String, vararg phones: String) {
    click("Добавить контрагента")
    waitForText("Новый контрагент")
    field("Название").performTextInput(name)
    phones.forEachIndexed { i, phone ->
        if (i > 0) click("Добавить телефон")
        field("Телефон", i).performTextInput(phone)
    }
    click("Сохранить")
    waitForText("Учёт времени")
    waitForText(name)
}

/** Every text under [node], in screen order. */
fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
