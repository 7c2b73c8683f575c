package app.task

/**
 * Ends the press held in [stateHolder] with a release when [isRunning] is
 * true, otherwise with a cancel, and clears [stateHolder].
 */
suspend fun SummaryResetCoroutine(
    stateHolder: U.W_2<B.m_2?>,
    isRunning: Boolean,
    sink: B.k_2?,
) {
    // When no press is held, nothing is emitted, so repeated calls are harmless.
    stateHolder.value?.let { type ->
        val action: B.i = if (isRunning) B.n_2(type) else B.l_2(type)
        sink?.b(action)
        stateHolder.value = null
    }
}
