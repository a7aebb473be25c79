/*
 * Holds the report screen state in one StateFlow: period kind, anchor date, derived label and
 * current-period flag, the loaded report, loading flag and error. Each navigation call changes
 * kind or anchor, recomputes period metadata through withPeriodMeta, then calls refresh, which
 * builds the report for that state on viewModelScope. exportCsv writes the loaded report to a
 * cache file and returns a share intent for its FileProvider URI.
 */
package ru.zenratra.ui.report

import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zenratra.domain.model.ReportPeriodKind
import ru.zenratra.domain.usecase.BuildReportUseCase
import ru.zenratra.domain.usecase.ExportReportUseCase
import ru.zenratra.domain.util.DateFormats
import ru.zenratra.domain.util.ReportPeriod

@HiltViewModel
class ReportViewModel @Inject constructor(
    application: Application,
    private val buildReportUseCase: BuildReportUseCase,
    private val exportReportUseCase: ExportReportUseCase,
) : AndroidViewModel(application) {

    /**
     * The initial state already carries a label and current-period flag, so the header has them
     * before the first load finishes.
     */
    private val _uiState = MutableStateFlow(withPeriodMeta(ReportUiState()))
    val uiState: StateFlow<ReportUiState> = _uiState

    /**
     * Handle of the latest load only; each refresh replaces it.
     */
    private var loadJob: Job? = null

    init {
        // Loads the report for the default kind and anchor as soon as the view model is created.
        refresh()
    }

    fun setKind(kind: ReportPeriodKind) {
        _uiState.update { withPeriodMeta(it.copy(kind = kind)) }
        refresh()
    }

    fun shiftPeriod(steps: Int) {
        _uiState.update {
            // The anchor moves by steps periods of the current kind through ReportPeriod.shift;
            // for example, -1 goes back one period.
            withPeriodMeta(it.copy(anchor = ReportPeriod.shift(it.kind, it.anchor, steps)))
        }
        refresh()
    }

    fun selectDate(date: LocalDate) {
        _uiState.update { withPeriodMeta(it.copy(anchor = date)) }
        refresh()
    }

    fun goToCurrentPeriod() {
        _uiState.update {
            withPeriodMeta(it.copy(anchor = LocalDate.now()))
        }
        refresh()
    }

    fun refresh() {
        // Kind and anchor are read here, before the coroutine starts, so the report matches the
        // state at the moment of the call. An earlier load still running is cancelled, so its late
        // result cannot replace this one.
        val current = _uiState.value
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // runCatching also catches coroutine cancellation, so onFailure rethrows it; a
            // cancelled load then neither sets an error nor clears the loading flag that the newer
            // load owns.
            runCatching {
                buildReportUseCase(current.kind, current.anchor)
            }.onSuccess { report ->
                _uiState.update {
                    // Metadata is recomputed here with a fresh LocalDate.now(), so isCurrentPeriod
                    // stays right even if the date changed during the load.
                    withPeriodMeta(it.copy(isLoading = false, report = report))
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                _uiState.update { it.copy(isLoading = false, error = error.message) }
            }
        }
    }

    fun exportCsv(): Intent? {
        // With no loaded report, nothing is written and no intent is returned.
        val report = _uiState.value.report ?: return null
        // Any failure while writing or resolving the URI becomes the state's error, and the caller
        // gets null.
        return runCatching {
            val csv = exportReportUseCase.toCsv(report)
            val dir = File(getApplication<Application>().cacheDir, "reports").apply { mkdirs() }
            // A fixed name means each export overwrites the previous file.
            val file = File(dir, "report.csv").apply { writeText(csv, Charsets.UTF_8) }
            val uri = FileProvider.getUriForFile(
                getApplication(),
                "${getApplication<Application>().packageName}.files",
                file,
            )
            Intent(Intent.ACTION_SEND).apply {
                type = "text/csv"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Without this flag, the receiving app could not read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }.onFailure { error ->
            _uiState.update { it.copy(error = error.message) }
        }.getOrNull()
    }

    // Fills in the period label and whether the selected period contains today.
    private fun withPeriodMeta(state: ReportUiState): ReportUiState {
        val range = ReportPeriod.rangeFor(state.kind, state.anchor)
        // For example, a week kind with an anchor in today's week gives equal ranges, so
        // isCurrentPeriod is true.
        val current = ReportPeriod.rangeFor(state.kind, LocalDate.now())
        return state.copy(
            periodLabel = DateFormats.periodLabel(state.kind, range, state.anchor),
            isCurrentPeriod = range == current,
        )
    }
}
