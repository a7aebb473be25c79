/*
 * Shows one work session from today's feed as a card with the counterparty, the displayed
 * duration, the start–end times, a chip and the work description. Tapping the card or the chip
 * sets the local dialogOpen flag, which opens an editing dialog. The dialog edits its own draft
 * copy of the description. It passes the draft to onSaveDescription only when the user confirms,
 * then closes.
 */
package ru.zenratra.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import ru.zenratra.domain.util.DurationCalculator

/**
 * Карточка одной сессии в ленте сегодняшнего дня. Тап по карточке — диалог
 * ввода описания работы.
 */
@Composable
fun DayWorkCard(
    item: DayWorkItem,
    onSaveDescription: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The flag is keyed by session id, so if this card is reused for another session the dialog
    // resets to closed.
    var dialogOpen by remember(item.session.id) { mutableStateOf(false) }
    // The formatter is remembered so it is built once, not on every recomposition. "HH:mm" gives
    // 24-hour time such as 09:05.
    val timeFormatter = remember { DateTimeFormatter.ofPattern("HH:mm") }
    // Системная зона запоминается один раз на карточку.
    val zone = remember { ZoneId.systemDefault() }
    // The start time is moved into the remembered zone before formatting, so the card shows local
    // clock time.
    val startText = item.session.start.atZone(zone).format(timeFormatter)
    // A session with no end shows an ellipsis instead, so an open session started at 09:05 reads
    // 09:05–….
    val endText = item.session.end?.atZone(zone)?.format(timeFormatter) ?: "…"
    // Пустое описание или описание из одних пробелов считается незаполненным.
    val hasDescription = item.session.workDescription.isNotBlank()

    // The whole card only opens the dialog; nothing is saved from here.
    Card(modifier = modifier.fillMaxWidth().clickable { dialogOpen = true }) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight makes the name take the free width, which keeps the duration on the
                // right even when the name is long.
                Text(
                    text = item.counterpartyName,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
                // The duration comes from displayedDuration rather than from start and end.
                Text(
                    text = DurationCalculator.formatHoursMinutes(item.displayedDuration),
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "$startText–$endText",
                    style = MaterialTheme.typography.bodySmall,
                )
                // The chip opens the same dialog as the card.
                AssistChip(
                    onClick = { dialogOpen = true },
                    label = { ChipLabel(item) },
                )
            }
            // A blank description is replaced by a prompt shown in the error colour.
            Text(
                text = if (hasDescription) item.session.workDescription
                    else "Описание не заполнено — нажмите, чтобы добавить",
                color = if (hasDescription) MaterialTheme.colorScheme.onSurface
                    else MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    // The draft is created inside this block, so closing the dialog drops it. Reopening starts
    // again from the saved description, and Cancel loses any edits.
    if (dialogOpen) {
        // Черновик ключуем по id сессии: смена сессии сбрасывает его.
        var draft by remember(item.session.id) { mutableStateOf(item.session.workDescription) }
        // Dismissing from outside or with Cancel closes without saving. Save passes the draft
        // exactly as typed, even if it is blank.
        AlertDialog(
            onDismissRequest = { dialogOpen = false },
            title = { Text("Описание") },
            text = {
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = draft,
                    onValueChange = { draft = it },
                    label = { Text("Над чем вы работали") },
                    minLines = 3,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onSaveDescription(draft)
                        dialogOpen = false
                    },
                ) { Text("Сохранить") }
            },
            dismissButton = {
                TextButton(onClick = { dialogOpen = false }) { Text("Отмена") }
            },
        )
    }
}
