package app.workout.summary

/**
 * The summary screen's click callbacks: 0 confirm delete, 1 back, 2 save notes, 3 dismiss notes,
 * 4 dismiss delete, 5 camera, 6 gallery, 7 dismiss photo source, 8 ask camera permission,
 * else dismiss the permission dialog.
 */
class SummaryAction(private val viewModel: WorkoutEditViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.onEvent(ConfirmDeleteWorkout)
            1 -> viewModel.onEvent(BackClicked)
            2 -> viewModel.onEvent(SaveNotes)
            3 -> viewModel.onEvent(DismissNotesDialog)
            4 -> viewModel.onEvent(DismissDeleteDialog)
            5, 6, 7 -> {
                viewModel.setState { copy(showPhotoSourceDialog = false) }
                if (kind == 5) viewModel.onEvent(AddPhotoClicked)
                if (kind == 6) viewModel.sendEffect { CountChanged }
            }
            8 -> viewModel.sendEffect { SaveAction }
            else -> viewModel.onEvent(DismissPermissionDialog)
        }
    }
}
