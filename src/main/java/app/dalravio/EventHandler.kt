package app.dalravio

import app.dialog.DialogConfirmed
import app.dialog.DialogDismissed
import app.dialog.DialogResult
import app.history.HistoryEvent
import app.routines.RoutineEvent
import app.settings.SettingsEvent
import kotlinx.coroutines.flow.FlowCollector

// Collects events of the type selected by [kind] and forwards them to the callbacks.
class WorkoutScreenData(
    val onEmit: () -> Unit,
    val handle: () -> Unit,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * kind 0 takes DalraVioEvent, 1 RoutineEvent, 2 HistoryEvent, 3 DialogResult, and any other
     * kind SettingsEvent. A value of another type fails the cast with ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null value passes the nullable cast but matches no branch, so it throws
                // NoWhenBranchMatchedException.
                when (value as DalraVioEvent?) {
                    is DalraVioEvent -> handle()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                when (value as RoutineEvent?) {
                    is RoutineEvent -> handle()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                when (value as HistoryEvent?) {
                    is HistoryEvent -> handle()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                // This is the only branch that calls onEmit. A confirmed dialog calls onEmit and a
                // dismissed one calls handle.
                when (value as DialogResult?) {
                    DialogConfirmed -> onEmit()
                    DialogDismissed -> handle()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                when (value as SettingsEvent?) {
                    is SettingsEvent -> handle()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
