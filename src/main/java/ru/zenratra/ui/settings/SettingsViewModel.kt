/*
 * Holds the settings form state in a StateFlow. It loads the stored name once at creation, keeps
 * edits in the state, and on save writes the name through SettingsRepository and only then sets
 * saved.
 */
package ru.zenratra.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zenratra.data.repository.SettingsRepository

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState

    init {
        // The stored name is read once; later edits live only in the state until saved.
        viewModelScope.launch {
            val name = settingsRepository.employeeName.first()
            _uiState.update { it.copy(employeeName = name) }
        }
    }

    fun onNameChange(value: String) = _uiState.update { it.copy(employeeName = value, saved = false) }

    fun save() {
        // The name is taken before launching, so the value written is the one shown when save was
        // tapped.
        val name = _uiState.value.employeeName
        viewModelScope.launch {
            settingsRepository.setEmployeeName(name)
            _uiState.update { it.copy(saved = true) }
        }
    }
}
