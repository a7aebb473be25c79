/*
 * Holds the editing state for one counterparty and writes it back through the repository. A
 * nonzero id from the saved state loads that record once at start, while zero starts a blank form.
 * Field and phone methods replace the single state flow with copies; save and delete run in the
 * view-model scope and report through isSaving, error and saved.
 */
package ru.zenratra.ui.counterparty

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zenratra.data.repository.CounterpartyRepository
import ru.zenratra.domain.model.Counterparty

@HiltViewModel
class CounterpartyEditorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: CounterpartyRepository
) : ViewModel() {
    /**
     * A missing id argument falls back to 0, which this class treats as a new record.
     */
    private val counterpartyId: Long = savedStateHandle["id"] ?: 0L
    private val _uiState = MutableStateFlow(EditorUiState(id = counterpartyId))
    val uiState: StateFlow<EditorUiState> = _uiState

    init {
        if (counterpartyId != 0L) {
            viewModelScope.launch {
                // If the repository returns null, the blank state built from the id is kept; an
                // empty phone list becomes one empty entry.
                repository.get(counterpartyId)?.let { counterparty ->
                    _uiState.value = EditorUiState(
                        id = counterparty.id,
                        name = counterparty.name,
                        description = counterparty.description,
                        iconUri = counterparty.iconUri,
                        phones = counterparty.phones.ifEmpty { listOf("") }
                    )
                }
            }
        }
    }

    fun onNameChange(value: String) = _uiState.update { it.copy(name = value, error = null) }
    fun onDescriptionChange(value: String) = _uiState.update { it.copy(description = value) }
    fun onIconUriChange(value: String?) = _uiState.update { it.copy(iconUri = value) }
    /**
     * index must lie within phones, or the list assignment throws.
     */
    fun onPhoneChange(index: Int, value: String) = _uiState.update {
        val phones = it.phones.toMutableList()
        phones[index] = value
        it.copy(phones = phones)
    }

    fun addPhone() = _uiState.update { it.copy(phones = it.phones + "") }

    fun removePhone(index: Int) = _uiState.update {
        // A sole remaining phone is not removed, so removePhone(0) on [""] leaves [""].
        val phones = it.phones.toMutableList().apply { if (size > 1) removeAt(index) }
        it.copy(phones = phones.ifEmpty { listOf("") })
    }

    fun save() {
        // The state is read before launching, so edits made while saving are not included.
        val state = _uiState.value
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null) }
            val counterparty = Counterparty(
                id = state.id,
                name = state.name,
                description = state.description,
                iconUri = state.iconUri,
                phones = state.phones
            )
            repository.save(counterparty)
                .onSuccess { _uiState.update { state -> state.copy(isSaving = false, saved = true) } }
                .onFailure { error -> _uiState.update { state -> state.copy(isSaving = false, error = error.message) } }
        }
    }

    fun delete() {
        if (counterpartyId == 0L) return
        viewModelScope.launch {
            // saved is set once delete returns, the same flag a successful save sets.
            repository.delete(counterpartyId)
            _uiState.update { it.copy(saved = true) }
        }
    }
}
