package countdown

import app.dalravio.DalraVioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Counts the rest down from [seconds], one a second, then ends the rest. */
class RestCountdown(val seconds: Int, val viewModel: DalraVioViewModel, val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (left in seconds - 1 downTo 1) {
            delay(1000)
            viewModel.setState { copy(restTimeRemaining = left) }
        }
        delay(1000)
        viewModel.setState { copy(isResting = false, restTimeRemaining = 0) }
    }
}
