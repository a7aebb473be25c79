/*
 * Shows a work report for a chosen day, week or month period, with controls to step or jump
 * between periods, a per-counterparty list of rows and a CSV export button. State flows one way:
 * the composable reads ReportViewModel.uiState, and every user action goes back as a view-model
 * call that is expected to produce a new state. Data is refreshed each time the screen becomes
 * visible and on every lifecycle resume while it is visible.
 */
package ru.zenratra.ui.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.zenratra.domain.model.ReportPeriodKind
import ru.zenratra.ui.components.DatePeriodStrip

/**
 * isVisible lets a host keep this screen composed while hidden; refreshes happen only while it is
 * true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportScreen(
    viewModel: ReportViewModel,
    isVisible: Boolean = true,
) {
    // Collection pauses while the lifecycle is below STARTED, so a hidden activity does not
    // recompose from state updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Copying report into a local lets the null check below smart-cast it for the whole block.
    val report = uiState.report

    // Keyed on isVisible, so the effect restarts on each visibility change and refreshes only when
    // the screen turns visible.
    LaunchedEffect(isVisible) {
        if (isVisible) viewModel.refresh()
    }

    // Covers returning from the background, which the effect above misses because isVisible does
    // not change then.
    LifecycleResumeEffect(isVisible) {
        if (isVisible) viewModel.refresh()
        // The resume block must end with onPauseOrDispose; there is nothing to undo on pause.
        onPauseOrDispose { }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Отчёт") }) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The three chips read one kind value, so at most one is selected at a time.
                FilterChip(
                    selected = uiState.kind == ReportPeriodKind.DAY,
                    onClick = { viewModel.setKind(ReportPeriodKind.DAY) },
                    label = { Text("Смена") },
                )
                FilterChip(
                    selected = uiState.kind == ReportPeriodKind.WEEK,
                    onClick = { viewModel.setKind(ReportPeriodKind.WEEK) },
                    label = { Text("Неделя") },
                )
                FilterChip(
                    selected = uiState.kind == ReportPeriodKind.MONTH,
                    onClick = { viewModel.setKind(ReportPeriodKind.MONTH) },
                    label = { Text("Месяц") },
                )
            }

            // A blank label falls back to "Период"; the today button appears only when the shown
            // period is not the current one.
            DatePeriodStrip(
                headline = uiState.periodLabel.ifBlank { "Период" },
                onPrevious = { viewModel.shiftPeriod(-1) },
                onNext = { viewModel.shiftPeriod(1) },
                selectedDate = uiState.anchor,
                onDateSelected = viewModel::selectDate,
                showTodayButton = !uiState.isCurrentPeriod,
                todayButtonLabel = when (uiState.kind) {
                    ReportPeriodKind.DAY -> "Сегодня"
                    ReportPeriodKind.WEEK -> "Текущая неделя"
                    ReportPeriodKind.MONTH -> "Текущий месяц"
                },
                onTodayClick = viewModel::goToCurrentPeriod,
            )
            Text(
                text = "Стрелки — предыдущий/следующий период. Нажмите на дату, чтобы выбрать день в календаре.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // Without a loaded report only the error text, if any, appears below the controls.
            if (report != null) {
                Text(
                    text = "Сотрудник: ${report.employeeName}",
                    style = MaterialTheme.typography.titleMedium,
                )
                // weight(1f) gives the list the leftover height so the export button stays on
                // screen below it.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    item {
                        ReportScreenHeader(report = report)
                    }
                    // LazyColumn requires unique keys, so two rows with the same counterpartyId
                    // would throw.
                    items(report.rows, key = { it.counterpartyId }) { row ->
                        ReportRowContent(row)
                    }
                }
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        val shareIntent = viewModel.exportCsv()
                        if (shareIntent != null) {
                            context.startActivity(shareIntent)
                        }
                    },
                ) {
                    Text("Экспорт CSV")
                }
            }

            // The error is shown independently of report, so it can appear together with stale
            // report content.
            uiState.error?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                )
            }
        }
    }
}
