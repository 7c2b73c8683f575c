package app.workout.ui

/** A screen's whole state, held by its [BaseViewModel]. */
interface UiState
