package app.task

/**
 * Handles one press: starts it in [scope], waits until [flowCollector]
 * reports whether it was released, then ends it in [scope].
 */
suspend fun SummaryObserveCoroutine(
    scope: D5.c_2,
    stateHolder: U.W_2<B.m_2?>,
    sink: B.k_2?,
    elapsedMillis: Long,
    flowCollector: z.M_2,
) {
    y5.x_2.n(scope, null, { PressStartCoroutine(stateHolder, elapsedMillis, sink) }, 3)
    // The reset is launched only after b() returns, and its result decides release or cancel.
    val running = flowCollector.b() as Boolean
    y5.x_2.n(scope, null, { SummaryResetCoroutine(stateHolder, running, sink) }, 3)
}
