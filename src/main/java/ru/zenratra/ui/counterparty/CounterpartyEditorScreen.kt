/*
 * Form for creating or editing one counterparty. It renders the view model's state and sends every
 * edit, phone add or remove, save and delete back to the view model, which owns the data. An id of
 * 0 means a new counterparty: the title changes and the delete action is hidden. The editor closes
 * through onDone, either from the back arrow or when the state's saved flag turns true. The icon
 * comes from the system content picker, and only its URI string is kept.
 */
package ru.zenratra.ui.counterparty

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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CounterpartyEditorScreen(
    viewModel: CounterpartyEditorViewModel,
    onDone: () -> Unit,
) {
    // Collection stops while the lifecycle is below STARTED and resumes after.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The picker returns a content URI, or null when the user backs out.
    val iconPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.onIconUriChange(uri.toString())
    }

    // Both a finished save and a delete set saved, so either one closes the editor.
    LaunchedEffect(uiState.saved) {
        // The effect reruns only when saved changes. If saved is already true when the screen
        // first composes, onDone runs at once.
        if (uiState.saved) onDone()
    }

    // The back arrow calls onDone without calling save, so edits not yet saved are left behind.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (uiState.id == 0L) "Новый контрагент" else "Контрагент") },
                navigationIcon = {
                    IconButton(onClick = onDone) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
                    }
                },
                actions = {
                    if (uiState.id != 0L) {
                        // Delete is offered only when the id is not 0, that is, for a counterparty
                        // that already exists.
                        TextButton(onClick = viewModel::delete) { Text("Удалить") }
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.name,
                onValueChange = viewModel::onNameChange,
                label = { Text("Название") },
                singleLine = true,
            )
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.description,
                onValueChange = viewModel::onDescriptionChange,
                label = { Text("Описание") },
            )

            // The chosen icon is shown as its URI text, not as an image.
            uiState.iconUri?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { iconPicker.launch("image/*") }) { Text("Выбрать иконку") }
                if (uiState.iconUri != null) {
                    TextButton(onClick = { viewModel.onIconUriChange(null) }) { Text("Убрать иконку") }
                }
            }

            // Each phone is addressed by its position in the list, so after removePhone(1) the
            // phone that was at index 2 moves to index 1.
            uiState.phones.forEachIndexed { index, phone ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        modifier = Modifier.weight(1f),
                        value = phone,
                        onValueChange = { viewModel.onPhoneChange(index, it) },
                        label = { Text("Телефон") },
                        singleLine = true,
                    )
                    IconButton(onClick = { viewModel.removePhone(index) }) {
                        Icon(Icons.Default.Close, contentDescription = "Удалить телефон")
                    }
                }
            }
            TextButton(onClick = viewModel::addPhone) { Text("Добавить телефон") }

            // Shown only while the state carries an error message.
            uiState.error?.let {
                Text(text = it, color = MaterialTheme.colorScheme.error)
            }
            // Disabled while isSaving, so a second tap cannot start a second save.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = viewModel::save,
                enabled = !uiState.isSaving,
            ) {
                Text("Сохранить")
            }
        }
    }
}
