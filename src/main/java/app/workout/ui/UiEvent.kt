package app.workout.ui

/** Something the user did on a screen, handled by its [BaseViewModel.onEvent]. */
interface UiEvent
