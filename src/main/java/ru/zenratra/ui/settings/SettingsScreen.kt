/*
 * Settings form with one field, the employee's full name, and a save button. Edits and saves go to
 * SettingsViewModel. The "saved" note appears once a save finishes and disappears on the next
 * edit, because onNameChange clears the flag.
 */
package ru.zenratra.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(viewModel: SettingsViewModel) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(topBar = { TopAppBar(title = { Text("Настройки") }) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.employeeName,
                onValueChange = viewModel::onNameChange,
                label = { Text("ФИО сотрудника") },
                singleLine = true,
            )
            // The button is never disabled, so each tap writes the current name again.
            Button(modifier = Modifier.fillMaxWidth(), onClick = viewModel::save) {
                Text("Сохранить")
            }
            if (uiState.saved) {
                Text(text = "Сохранено", color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}
