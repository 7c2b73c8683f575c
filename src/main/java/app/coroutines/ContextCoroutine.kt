/*
 * Turns a two-argument suspend function plus its receiver into a continuation for completions with
 * a non-empty context. The first resume runs the function, and label steps 0, 1, 2 so that it runs
 * only once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

// Runs [block] with [receiver] on the first resume; used when the completion carries a context.
class ContextCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: Function2<Any?, Continuation<Any?>, Any?>,
    val receiver: Continuation<Any?>,
) : ContinuationImpl(completion, context) {
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown here, before block runs.
                result.getOrThrow()
                return block(receiver, this)
            }
            1 -> {
                label = 2
                // Reached only after block suspended, and returns its later result.
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
