/*
 * Starts two-argument suspend functions as coroutines, choosing a wrapper continuation by whether
 * the completion's context is exactly EmptyCoroutineContext. createCoroutineUnintercepted builds a
 * continuation that runs nothing until it is resumed, and intercepted then applies the context's
 * interceptor where it can. startCoroutineNow instead runs the function at once on the calling
 * thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

fun <R, T> Function2<R, Continuation<T>, Any?>.createCoroutineUnintercepted(
    receiver: Continuation<Any?>,
    completion: Continuation<T>,
): Continuation<Unit> {
    // Compiled suspend lambdas build their own fresh continuation through create.
    if (this is BaseContinuationImpl) {
        return create(receiver, completion)
    }
    val context = completion.context
    @Suppress("UNCHECKED_CAST")
    val block = this as Function2<Any?, Continuation<Any?>, Any?>
    @Suppress("UNCHECKED_CAST")
    val cont = completion as Continuation<Any?>
    // This is an identity check, so only the shared empty instance picks the unconfined wrapper.
    return if (context === EmptyCoroutineContext) {
        UnconfinedCoroutine(cont, receiver, block)
    } else {
        ContextCoroutine(cont, context, block, receiver)
    }
}

// Continuations that are not ContinuationImpl are returned unchanged.
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this

// Calls the block directly with a wrapped completion, without interception.
fun <R, T> Function2<R, Continuation<T>, Any?>.startCoroutineNow(
    receiver: R,
    completion: Continuation<T>,
): Any? {
    val context = completion.context
    @Suppress("UNCHECKED_CAST")
    val wrapped: BaseContinuationImpl = if (context === EmptyCoroutineContext) {
        UnconfinedCompletion(completion as Continuation<Any?>)
    } else {
        ContextCompletion(completion as Continuation<Any?>, context)
    }
    // Returns the function's result, or the suspension marker if it suspended.
    return invoke(receiver, wrapped)
}
