/*
 * Runs one of several suspend routines on a captured value: a 16 ms delayed callback given the
 * current nanosecond time, flow collections that forward into a MultiFlowCollector tagged with a
 * per-case number, saving a calendar day note, and a delayed auto-pause settings check. Control
 * enters through invoke, which picks the routine by caseIndex. The routines that take a view model
 * read its repository or state and report back through updateState, setState or sendEffect. The
 * collecting routines suspend until their flow ends or the coroutine is cancelled.
 */
package app.dispatch

import app.calendar.CalendarUiState
import app.calendar.CalendarViewModel
import app.focus.MultiFlowCollector
import app.data.dao.WorkoutLoader
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.routes.RouteListViewModel
import settings.SettingsViewModel
import app.launcher.StateUpdater
import app.workout.ui.BaseViewModel
import app.workout.ui2.BadgesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs one of six suspend bodies chosen by caseIndex, casting captured to the type that body
 * needs. A captured value of the wrong type throws ClassCastException. Any index other than 4 to
 * 8, including a negative one, falls to the SettingsViewModel case.
 */
internal class SuspendTaskLambda(private val caseIndex: Int, private val captured: Any?, private val label: Int = 0) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when (caseIndex) {
            // Only case 4 returns a meaningful value, the function's result; the other routines
            // return Unit.
            4 -> runCase4(captured as (Long) -> Any?)
            5 -> runCase5(captured as BaseViewModel<*, *>)
            6 -> runCase6(captured as BadgesViewModel)
            7 -> runCase7(captured as CalendarViewModel)
            8 -> runCase8(captured as RouteListViewModel)
            else -> runCase9(captured as SettingsViewModel)
        }
    }

    private suspend fun runCase4(function: (Long) -> Any?): Any? {
        delay(16L)
        return function.invoke(System.nanoTime())
    }

    private suspend fun runCase5(viewModel: BaseViewModel<*, *>) {
        val stream = viewModel.flow
        val receiver = MultiFlowCollector(4, viewModel)
        // collect suspends for as long as the flow keeps emitting, so this returns only when the
        // flow completes.
        stream.collect(receiver)
    }

    private suspend fun runCase6(viewModel: BadgesViewModel) {
        val stream = viewModel.badgeRepository.flow
        val receiver = MultiFlowCollector(5, viewModel)
        stream.collect(receiver)
    }

    private suspend fun runCase7(viewModel: CalendarViewModel) {
        val screenState = viewModel.uiState
        try {
            // A state that is not a CalendarUiState throws ClassCastException here, which the
            // catch turns into update 24 and effect 12.
            val date = (screenState.value as CalendarUiState).selected
            val content = (screenState.value as CalendarUiState).dayNoteText
            // With no selected date nothing is saved, and update 23 with effect 12 is sent
            // instead.
            if (date == null) {
                viewModel.updateState(StateUpdater(23))
                viewModel.sendEffect { NavigationEffect(12) }
                return
            }
            // Update 22 and effect 11 are sent only after saveNote returns without throwing.
            viewModel.dayNoteRepository.saveNote(date, content)
            viewModel.updateState(StateUpdater(22))
            viewModel.sendEffect { NavigationEffect(11) }
        } catch (e: Exception) {
            viewModel.updateState(StateUpdater(24))
            viewModel.sendEffect { NavigationEffect(12) }
        }
    }

    private suspend fun runCase8(viewModel: RouteListViewModel) {
        val repository = viewModel.repository
        val dao = repository.dao
        val sql = "SELECT * FROM workouts WHERE isGpsEnabled = 1 ORDER BY date DESC, startTimestamp DESC"
        // The query has no bind arguments, hence a count of 0.
        val query = RoomSQLiteQuery.acquire(sql, 0)
        val database = dao.database
        val tables = arrayOf("workouts")
        val loader = WorkoutLoader(dao, query, 4)
        // The flow reruns the loader whenever the workouts table changes, so this collection does
        // not end on its own.
        val stream = CoroutinesRoom.createFlow(database, false, tables, loader)
        stream.collect(MultiFlowCollector(7, viewModel))
    }

    private suspend fun runCase9(viewModel: SettingsViewModel) {
        delay(1500L)
        val settings = viewModel.settingsRepository
        val result = settings.isAutoPauseEnabled()
        val enabled = result
        // The state becomes unchecked and enabled whatever the setting returned; the setting only
        // chooses effect 23 or 24.
        viewModel.setState { copy(isChecked = false, isEnabled = true) }
        if (enabled) {
            viewModel.sendEffect { NavigationEffect(23) }
        } else {
            viewModel.sendEffect { NavigationEffect(24) }
        }
    }
}
