/*
 * Builds the home screen's day view of time sessions by merging several sources into one
 * HomeUiState. The sources are the chosen date's sessions, the counterparties, the active session,
 * a clock ticking once a second, a filter flag and a one-shot message. User actions either write
 * to the private MutableStateFlows or launch repository and use-case calls in viewModelScope.
 * Failures from those calls end up in message, which the screen shows and then clears with
 * consumeMessage. On creation the ticker starts and a call log sync runs.
 */
package ru.zenratra.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zenratra.data.repository.CounterpartyRepository
import ru.zenratra.data.repository.SessionRepository
import ru.zenratra.domain.model.TimeSession
import ru.zenratra.domain.usecase.SyncCallLogResult
import ru.zenratra.domain.usecase.SyncCallLogUseCase
import ru.zenratra.domain.usecase.ToggleTrackingUseCase
import ru.zenratra.domain.util.DurationCalculator
import ru.zenratra.sync.CallLogSyncScheduler

@HiltViewModel
class HomeViewModel @Inject constructor(
    application: Application,
    private val counterpartyRepository: CounterpartyRepository,
    internal val sessionRepository: SessionRepository,
    private val toggleTrackingUseCase: ToggleTrackingUseCase,
    private val syncCallLogUseCase: SyncCallLogUseCase
) : AndroidViewModel(application) {

    /**
     * Set once at construction, so the selected day does not move forward by itself after
     * midnight.
     */
    private val selectedDate = MutableStateFlow(LocalDate.now())
    private val nowTick = MutableStateFlow(Instant.now())
    private val message = MutableStateFlow<String?>(null)
    private val onlyWithoutDescription = MutableStateFlow(false)

    /**
     * flatMapLatest cancels the previous date's observation whenever the date changes, so sessions
     * for an old date cannot arrive after a newer date was picked.
     */
    private val sessionsForDate = selectedDate.flatMapLatest { date ->
        sessionRepository.observeByDate(date)
    }

    /**
     * The seven inputs are grouped into a combine of three and a combine of four, then
     * destructured. Nothing is emitted until every source has emitted once. Until then, and after
     * five seconds without subscribers, collectors see the default HomeUiState().
     */
    val uiState: StateFlow<HomeUiState> = combine(
        combine(selectedDate, sessionsForDate, counterpartyRepository.observeCounterparties()) { date, sessions, contacts ->
            Triple(date, sessions, contacts)
        },
        combine(
            sessionRepository.observeActive(),
            nowTick,
            onlyWithoutDescription,
            message
        ) { active, now, onlyEmpty, msg ->
            Quad(active, now, onlyEmpty, msg)
        }
    ) { (date, sessions, contacts), (activeSession, now, onlyEmpty, msg) ->
        val namesById = contacts.associate { it.id to it.name }
        // Active sessions get their elapsed time recomputed on every clock tick, while finished
        // sessions keep their stored duration. The filter runs after this mapping, so with the
        // flag on only rows whose description is empty or whitespace remain.
        val rows = sessions.map { session ->
            val duration = if (session.isActive) {
                DurationCalculator.elapsedSince(session.start, now)
            } else {
                session.duration
            }
            DayWorkItem(
                session = session,
                counterpartyName = namesById[session.counterpartyId].orEmpty(),
                displayedDuration = duration
            )
        }.filter { item ->
            !onlyEmpty || item.session.workDescription.isBlank()
        }
        HomeUiState(
            selectedDate = date,
            dayWorks = rows,
            counterparties = contacts,
            activeSession = activeSession,
            timerText = activeSession?.let {
                // Taken from activeSession rather than from the rows, so the timer keeps running
                // even when that session is filtered out or belongs to another date.
                DurationCalculator.formatHms(DurationCalculator.elapsedSince(it.start, now))
            } ?: "00:00:00",
            onlyWithoutDescription = onlyEmpty,
            message = msg
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        HomeUiState()
    )

    init {
        // Refresh the clock every second so running timers update on screen.
        viewModelScope.launch {
            // The loop ends only when viewModelScope is cancelled, because delay is a cancellable
            // suspension point.
            while (true) {
                nowTick.value = Instant.now()
                delay(1_000)
            }
        }
        syncCalls()
    }

    fun selectDate(date: LocalDate) {
        selectedDate.value = date
    }

    fun shiftDate(days: Long) {
        // Negative values move the date backwards.
        selectedDate.value = selectedDate.value.plusDays(days)
    }

    fun toggleEmptyDescriptionFilter() {
        // update flips the flag atomically, so two quick toggles cannot both read the same old
        // value.
        onlyWithoutDescription.update { !it }
    }

    fun updateDescription(sessionId: Long, text: String) {
        viewModelScope.launch {
            runCatching {
                sessionRepository.updateDescription(sessionId, text)
            }.onFailure { err ->
                message.value = err.message
            }
        }
    }

    fun toggleTracking(counterpartyId: Long) {
        viewModelScope.launch {
            runCatching {
                toggleTrackingUseCase(counterpartyId)
            }.onFailure { err ->
                message.value = err.message
            }
        }
    }

    fun stopActive() {
        viewModelScope.launch {
            runCatching {
                toggleTrackingUseCase.stopActive()
            }.onFailure { err ->
                message.value = err.message
            }
        }
    }

    fun syncCalls() {
        viewModelScope.launch {
            when (val result = syncCallLogUseCase()) {
                is SyncCallLogResult.NoPermission ->
                    message.value = "Нет доступа к журналу вызовов. Автоучет звонков отключен."
                is SyncCallLogResult.Success -> {
                    // Periodic syncing is scheduled only after a successful sync; NoPermission and
                    // Failed do not schedule it.
                    CallLogSyncScheduler.enqueuePeriodic(getApplication())
                    // A success that added no sessions stays silent.
                    if (result.created > 0) {
                        message.value = "Добавлено автозаписей по звонкам: ${result.created}"
                    }
                }
                is SyncCallLogResult.Failed -> message.value = result.message
            }
        }
    }

    fun consumeMessage() {
        // Clearing to null stops the same message from being shown again after it has been
        // consumed.
        message.value = null
    }

    /**
     * Holds the four values of the inner combine so they can be destructured in the outer lambda.
     */
    private data class Quad(
        val active: TimeSession?,
        val now: Instant,
        val filter: Boolean,
        val msg: String?
    )
}
