package settings

import androidx.lifecycle.viewModelScope
import app.data.repository.SettingsRepository
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import app.workout.ui.UiState
import kotlinx.coroutines.launch

/** The auto-pause switch: [isChecked] is the stored setting, [isEnabled] that it has been read. */
data class SettingsToggle(val isChecked: Boolean, val isEnabled: Boolean) : UiState

sealed interface SettingsEvent : UiEvent
object ToggleOn : SettingsEvent
object ToggleOff : SettingsEvent

/** Auto-pause setting: read from [settingsRepository] on start, written on each toggle. */
class SettingsViewModel(val settingsRepository: SettingsRepository) : BaseViewModel<SettingsToggle, SettingsEvent>() {

    override fun createInitialState() = SettingsToggle(isChecked = false, isEnabled = false)

    init {
        viewModelScope.launch {
            val enabled = settingsRepository.isAutoPauseEnabled()
            setState { copy(isChecked = enabled, isEnabled = true) }
        }
    }

    override fun onEvent(event: SettingsEvent) {
        val enabled = event == ToggleOn
        setState { copy(isChecked = enabled) }
        viewModelScope.launch { settingsRepository.setAutoPauseEnabled(enabled) }
    }
}
