/*
 * Draws a row for moving through periods and picking a date. The caller supplies the headline and
 * decides what the previous, next and "today" taps do; the strip only reports those taps and the
 * picked date. Its only state of its own is whether the picker dialog is open. The selected date
 * goes into the picker as UTC-midnight millis and comes back as a LocalDate on confirm.
 */
package ru.zenratra.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Полоса периода: стрелки назад/вперёд, заголовок (тап открывает календарь) и кнопка
 * возврата к текущему периоду.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePeriodStrip(
    headline: String,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    selectedDate: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    showTodayButton: Boolean = false,
    todayButtonLabel: String = "Сегодня",
    onTodayClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // A remembered flag survives recomposition but not recreation of the composable, because it is
    // not rememberSaveable.
    var pickerOpen by remember { mutableStateOf(false) }

    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onPrevious) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Назад")
        }
        // The headline takes the width left over by the arrows and the optional button, and a tap
        // on it opens the picker.
        Text(
            text = headline,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f).clickable { pickerOpen = true },
        )
        IconButton(onClick = onNext) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Вперёд")
        }
        if (showTodayButton) {
            TextButton(onClick = onTodayClick) { Text(todayButtonLabel) }
        }
    }

    // The picker works in UTC millis, so the date goes in and comes back through UTC midnight.
    if (pickerOpen) {
        // The initial date is read only when the state is first remembered. The dialog leaves
        // composition when it closes, so each opening starts from the current selectedDate. For
        // example, 2025-01-01 becomes 1735689600000.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = selectedDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        )
        DatePickerDialog(
            onDismissRequest = { pickerOpen = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        state.selectedDateMillis?.let {
                            // If nothing is selected the millis are null, so OK just closes the
                            // dialog without calling onDateSelected.
                            onDateSelected(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                        }
                        pickerOpen = false
                    },
                ) { Text("ОК") }
            },
            dismissButton = {
                TextButton(onClick = { pickerOpen = false }) { Text("Отмена") }
            },
        ) {
            DatePicker(state = state)
        }
    }
}
