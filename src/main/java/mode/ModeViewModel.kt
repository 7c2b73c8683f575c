package mode

import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import app.workout.ui.UiState

// For DispatchingCallback's last branch, which sends the mode's on/off.
data class ModeValue(val isOn: Boolean) : UiState

sealed interface ModeEvent : UiEvent
object ModeOn : ModeEvent
object ModeOff : ModeEvent

abstract class ModeViewModel : BaseViewModel<ModeValue, ModeEvent>()
