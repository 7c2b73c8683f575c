package app.dispatch

import android.widget.Magnifier
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameMillis
import app.calendar.CalendarUiState
import app.calendar.CalendarViewModel
import app.collectors.ResultHolder
import app.data.dao.WorkoutLoader
import app.dispatch2.ProfileSource
import app.flow.DecodeCollector
import app.focus.MultiFlowCollector
import app.dalravio.StateReducer
import app.handlers.ProfileCollector
import app.helpers.Repositories
import app.model.SessionModel
import app.reducers.SettingsStateReducer
import app.resources.runUpdate
import app.room.ReleasableQuery
import app.routes.RouteListViewModel
import app.screen.ScreenState
import app.scroll.SessionController
import app.settings.SettingsViewModel
import app.storage.WorkoutLoaderHolder
import app.sync.WorkoutRepository
import app.tasks.ModelScopeTask
import app.launcher.StateUpdater
import app.workout.edit.WorkoutEditState
import app.workout.edit.WorkoutEditor
import app.workout.ui.BaseViewModel
import app.workout.ui2.BadgesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest

/**
 * Runs one of sixteen suspend bodies chosen by caseIndex, casting captured to the type that body
 * needs. A captured value of the wrong type throws ClassCastException. Any index other than 0 to
 * 14, including a negative one, falls to the ScreenState case.
 */
internal class SuspendTaskLambda(private val caseIndex: Int, private val captured: Any?, private val label: Int = 0) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when (caseIndex) {
            0 -> runCase0(captured as SessionStore)
            1 -> runCase1(captured as SessionController)
            2 -> runCase2(captured as SessionModel)
            3 -> runCase3(captured as ProfileSource)
            4 -> runCase4(captured as (Long) -> Any?)
            5 -> runCase5(captured as BaseViewModel)
            6 -> runCase6(captured as BadgesViewModel)
            7 -> runCase7(captured as CalendarViewModel)
            8 -> runCase8(captured as RouteListViewModel)
            9 -> runCase9(captured as SettingsViewModel)
            10 -> runCase10(captured as WorkoutRepository)
            11 -> runCase11(captured as WorkoutLoaderHolder)
            12 -> runCase12(captured as WorkoutEditor)
            13 -> runCase13(captured as StateUpdater)
            14 -> runCase14(captured as WorkoutEditState)
            else -> runCase15(captured as ScreenState)
        }
    }

    private suspend fun runCase0(store: SessionStore) {
        val stream = snapshotFlow(SessionFlow(store))
        val source = FlowReader(store, null, 0)
        // mapLatest cancels the work still running for an older snapshot value when a newer one
        // arrives, so only the latest value reaches the receiver.
        val reader = stream.mapLatest(source)
        val receiver = SessionHolder(store)
        reader.collect(receiver)
    }

    private suspend fun runCase1(controller: SessionController) {
        val session = controller.state
        var noOp = session.index.current != label
        if (session.other.current != 0) {
            noOp = true
        }
        // The navigator is reset only when the target index differs from label or the other
        // position is nonzero. Setting the position to (label, 0) happens either way.
        if (noOp) {
            controller.navigator.reset()
        }
        session.set(label, 0)
        session.pending = null
        controller.handle?.close()
    }

    private suspend fun runCase2(model: SessionModel) {
        coroutineScope(ModelScopeTask(model, null, 1))
    }

    private suspend fun runCase3(source: ProfileSource) {
        val flow = MultiFlowCollector(0)
        val profile = source.source.read()
        val receiver = ProfileCollector(7, flow, source)
        profile.collect(receiver)
    }

    private suspend fun runCase4(function: (Long) -> Any?): Any? {
        // Waits 16 ms before calling, then passes the current System.nanoTime() reading and
        // returns whatever the function gives back.
        delay(16L)
        return function.invoke(System.nanoTime())
    }

    private suspend fun runCase5(viewModel: BaseViewModel) {
        val stream = viewModel.flow
        val receiver = ResultHolder(4, viewModel)
        stream.collect(receiver)
    }

    private suspend fun runCase6(viewModel: BadgesViewModel) {
        val stream = viewModel.badgeRepository.flow
        val receiver = ResultHolder(5, viewModel)
        stream.collect(receiver)
    }

    private suspend fun runCase7(viewModel: CalendarViewModel) {
        val screenState = viewModel.uiState
        try {
            val date = (screenState.value as CalendarUiState).date
            val content = (screenState.value as CalendarUiState).query
            // A missing date skips the save and reports the failure state 23 with effect 12. A
            // thrown exception reports state 24 with the same effect 12.
            if (date == null) {
                viewModel.setState(StateReducer(23))
                viewModel.emit(SessionEffect(12))
                return
            }
            viewModel.dayNoteRepository.saveNote(date, content)
            viewModel.setState(StateReducer(22))
            viewModel.emit(SessionEffect(11))
        } catch (e: Exception) {
            viewModel.setState(StateReducer(24))
            viewModel.emit(SessionEffect(12))
        }
    }

    private suspend fun runCase8(viewModel: RouteListViewModel) {
        val repository = viewModel.repository
        val dao = repository.dao
        // Only GPS workouts are returned, newest date first, with startTimestamp breaking ties
        // within one date.
        val sql = "SELECT * FROM workouts WHERE isGpsEnabled = 1 ORDER BY date DESC, startTimestamp DESC"
        val query = ReleasableQuery.create(0, sql)
        val database = dao.database
        val tables = arrayOf("workouts")
        val loader = WorkoutLoader(dao, query, 4)
        val stream = Repositories.createFlow(database, tables, loader)
        stream.collect(ResultHolder(7, viewModel))
    }

    private suspend fun runCase9(viewModel: SettingsViewModel) {
        // The setting is read only after a fixed 1.5 s wait.
        delay(1500L)
        val settings = viewModel.settingsRepository
        val result = settings.isAutoPauseEnabled()
        val enabled = result
        // State 13 is set whether auto-pause is on or off. Only the emitted effect differs, 23
        // when on and 24 when off.
        viewModel.setState(SettingsStateReducer(13))
        if (enabled) {
            viewModel.emit(SessionEffect(23))
        } else {
            viewModel.emit(SessionEffect(24))
        }
    }

    private suspend fun runCase10(repository: WorkoutRepository) {
        repository.refresh()
    }

    // Returns the first stored map, or an empty map when there is none.
    private suspend fun runCase11(holder: WorkoutLoaderHolder): Map<*, *> {
        val source = holder.source
        val stream = source.data
        return stream.firstOrNull()?.asMap() ?: emptyMap<Any?, Any?>()
    }

    private suspend fun runCase12(holder: WorkoutEditor) {
        val state = MultiFlowCollector(0)
        val description = MultiFlowCollector(0)
        val alpha = MultiFlowCollector(0)
        val repository = holder.repository
        val stream = repository.flow
        val colorFilter = DecodeCollector(state, description, alpha, holder, 3)
        stream.collect(colorFilter)
    }

    private suspend fun runCase13(holder: StateUpdater) {
        val scrollState = holder
        runUpdate(scrollState, null)
    }

    // Waits for each signal, then refreshes the magnifier on the next frame.
    private suspend fun runCase14(holder: WorkoutEditState) {
        // This loop never returns on its own. It ends only through cancellation or an exception.
        while (true) {
            holder.editor?.handle()
            if (holder.window != null) {
                // Suspends until the next frame, so the update runs after that frame. The window
                // is read again afterwards because it may have become null while waiting.
                withFrameMillis { }
                holder.window?.let { (it.magnifier as Magnifier).update() }
            }
        }
    }

    private suspend fun runCase15(holder: ScreenState) {
        holder.task.invoke(holder)
    }
}
