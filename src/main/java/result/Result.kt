package result

// The result screen's state and actions (WorkoutScreenLambda body 7).
enum class ResultViewState { Start, Done, Failed }

data class ResultUiState(val viewState: ResultViewState, val title: String, val message: String)

interface ResultViewModel {
    fun onAction(kind: Int)
}

class ResultActionLambda(val vm: ResultViewModel, val kind: Int) : () -> Unit {
    override fun invoke() = vm.onAction(kind)
}
