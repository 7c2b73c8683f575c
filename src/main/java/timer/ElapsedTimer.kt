package timer

import app.dalravio.DalraVioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The gym workout's clock: each second adds one to the elapsed time and recomputes calories (MET × weight × time). */
class ElapsedTimer(val viewModel: DalraVioViewModel, val completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(1000)
            val elapsed = viewModel.uiState.value.elapsedTimeSeconds + 1
            viewModel.setState { copy(elapsedTimeSeconds = elapsed, calories = (5.0 * 70 * elapsed / 3600).toInt()) }
        }
    }
}
