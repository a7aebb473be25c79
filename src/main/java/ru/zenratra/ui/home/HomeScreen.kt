/*
 * Main screen for starting and stopping time tracking per counterparty, opening the editor, and
 * reviewing one day's sessions with editable descriptions. Data and actions belong to
 * HomeViewModel. The screen itself keeps only the call-log permission flag and the snackbar host.
 * The permission is checked when the flag is first remembered and updated from the request result,
 * and a grant starts a call sync at once. View-model messages appear one at a time as snackbars
 * and are then cleared in the view model. The date strip, the filter chip and the description
 * edits are passed to the view model, which supplies dayWorks.
 */
package ru.zenratra.ui.home

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.zenratra.R
import ru.zenratra.domain.util.DateFormats
import ru.zenratra.ui.components.DatePeriodStrip
import ru.zenratra.ui.theme.InProgress
import ru.zenratra.ui.theme.InProgressContainer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onOpenEditor: (Long) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Computed only when first remembered. A change made in system settings while this composable
    // lives is picked up only when the permission result comes back or the screen is composed
    // anew.
    var callLogGranted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // A grant syncs at once; a refusal leaves the view model's own "no access" message.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        callLogGranted = granted
        if (granted) viewModel.syncCalls()
    }

    // Consumed only after the snackbar is gone; a newer message restarts the effect.
    LaunchedEffect(uiState.message) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so consumeMessage
        // runs afterwards. A null message does nothing.
        uiState.message?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.consumeMessage()
        }
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.app_name)) }) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The rationale and request button appear only while access is missing.
            if (!callLogGranted) {
                Text(
                    text = stringResource(R.string.permission_call_log_rationale),
                    style = MaterialTheme.typography.bodySmall,
                )
                OutlinedButton(onClick = { permissionLauncher.launch(Manifest.permission.READ_CALL_LOG) }) {
                    Text("Разрешить доступ")
                }
            }

            // The timer row is shown only while a session is active.
            if (uiState.activeSession != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = uiState.timerText, style = MaterialTheme.typography.headlineMedium)
                    Button(onClick = viewModel::stopActive) { Text(stringResource(R.string.stop)) }
                }
            }

            // Tap toggles the timer; the running counterparty carries the in-progress colours.
            uiState.counterparties.forEach { counterparty ->
                Card(
                    onClick = { viewModel.toggleTracking(counterparty.id) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = if (counterparty.isInProgress) {
                        CardDefaults.cardColors(containerColor = InProgressContainer)
                    } else {
                        CardDefaults.cardColors()
                    },
                ) {
                    Row(
                        modifier = Modifier.padding(start = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1 pushes the status label and the edit button to the card's end.
                        Text(
                            text = counterparty.name,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.weight(1f),
                        )
                        if (counterparty.isInProgress) {
                            Text(text = stringResource(R.string.in_progress), color = InProgress)
                        }
                        // The edit button opens the editor for this counterparty, while a tap
                        // elsewhere on the card toggles tracking.
                        IconButton(onClick = { onOpenEditor(counterparty.id) }) {
                            Icon(Icons.Default.Edit, contentDescription = "Изменить")
                        }
                    }
                }
            }
            // The id 0 opens the editor for a new counterparty.
            OutlinedButton(onClick = { onOpenEditor(0L) }) {
                Icon(Icons.Default.Add, contentDescription = null)
                Text(stringResource(R.string.add_counterparty))
            }

            // The arrows shift the date by -1 and +1 days. No today button is shown, because
            // showTodayButton keeps its default of false.
            DatePeriodStrip(
                headline = DateFormats.homeDate(uiState.selectedDate),
                onPrevious = { viewModel.shiftDate(-1) },
                onNext = { viewModel.shiftDate(1) },
                selectedDate = uiState.selectedDate,
                onDateSelected = viewModel::selectDate,
            )
            FilterChip(
                selected = uiState.onlyWithoutDescription,
                onClick = viewModel::toggleEmptyDescriptionFilter,
                label = { Text("Только без описания") },
            )
            // Each card saves its description against its own session id.
            uiState.dayWorks.forEach { item ->
                DayWorkCard(
                    item = item,
                    onSaveDescription = { viewModel.updateDescription(item.session.id, it) },
                )
            }
        }
    }
}
