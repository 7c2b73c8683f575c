/*
 * Runs one of several small suspend bodies chosen by stateIndex. Two of them return the thread's
 * Choreographer, two return Unit, and one checks internet access by sending HEAD requests to a
 * list of endpoints in turn. invoke builds a fresh instance through create and runs its body at
 * once with Unit as the result. None of the bodies suspends, so the network check blocks the
 * calling thread until it finishes.
 */
package app.focus

import android.view.Choreographer
import kotlin.coroutines.Continuation
import app.flow.FlowItem
import app.lambdas.SuspendingBlock
import kotlinx.coroutines.CoroutineScope
import app.state.BlockReceiver
import com.zaltanex.ZaltaNex
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.Unit

// One class backs several suspend blocks; stateIndex selects which body runs.
class InternetCheckCoroutine(arity: Int, completion: Continuation<Any?>?,
                             index: Int
) :
    SuspendingBlock(
        arity, completion
    ), Function2<Any?, Any?, Any?> {
    val stateIndex = index

    /**
     * Each call works on a new instance from create, so this object's body never runs here itself.
     * p1 is only cast to its expected type, since create ignores it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (stateIndex) {
            0 -> (create(p2 as Continuation<*>, p1 as CoroutineScope) as InternetCheckCoroutine).invokeSuspend(Unit)
            1 -> (create(p2 as Continuation<*>, p1 as FlowItem) as InternetCheckCoroutine).invokeSuspend(Unit)
            2 -> (create(p2 as Continuation<*>, p1 as CoroutineScope) as InternetCheckCoroutine).invokeSuspend(Unit)
            3 -> (create(p2 as Continuation<*>, p1 as BlockReceiver) as InternetCheckCoroutine).invokeSuspend(Unit)
            else -> (create(p2 as Continuation<*>, p1 as CoroutineScope) as InternetCheckCoroutine).invokeSuspend(Unit)
        }
    }

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        // Any index above 3 becomes 4, whose body is the same as index 0.
        return when (stateIndex) {
            0 -> InternetCheckCoroutine(2, completion as Continuation<Any?>,0)
            1 -> InternetCheckCoroutine(2, completion as Continuation<Any?>,1)
            2 -> InternetCheckCoroutine(2, completion as Continuation<Any?>,2)
            3 -> InternetCheckCoroutine(2, completion as Continuation<Any?>,3)
            else -> InternetCheckCoroutine(2, completion as Continuation<Any?>,4)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (stateIndex == 0) {
            // Choreographer.getInstance is per thread and throws IllegalStateException on a thread
            // without a Looper.
            return Choreographer.getInstance()
        } else if (stateIndex == 1) {
            return Unit
        } else if (stateIndex == 2) {
            // Falls back to the built-in endpoints only when the configured list is null. An empty
            // configured list skips the loop and returns false.
            val connectivityUrls = ZaltaNex.config?.connectivityCheckUrls ?: listOf(
                "https://www.google.com",
                "https://cloudflare.com",
                "https://www.apple.com",
                "https://httpbin.org/status/200"
            )

            for (urlString in connectivityUrls) {
                var connection: HttpURLConnection? = null
                try {
                    ZaltaNex.logVerbose("Verifying internet access via: $urlString")
                    connection = URL(urlString).openConnection() as HttpURLConnection
                    connection.apply {
                        requestMethod = "HEAD"
                        // Each endpoint may take up to 3 s to connect plus 3 s to read, so four
                        // unreachable endpoints can block for about 24 s.
                        connectTimeout = 3000
                        readTimeout = 3000
                        useCaches = false
                        defaultUseCaches = false
                    }
                    val responseCode = connection.responseCode
                    connection.disconnect()
                    // Only 2xx counts. A 204 returns true at once, while a 404 or 503 logs and
                    // moves on to the next endpoint.
                    if (responseCode in 200..299) {
                        ZaltaNex.logVerbose("Internet access verified via: $urlString (HTTP $responseCode)")
                        return true
                    } else {
                        ZaltaNex.logVerbose("HTTP $responseCode from $urlString, trying next endpoint")
                    }
                } catch (exception: IOException) {
                    ZaltaNex.logVerbose("Failed to connect to $urlString: ${exception.message}")
                } catch (exception: Exception) {
                    // Catches everything else, such as a ClassCastException when a configured URL
                    // does not open an HTTP connection, so one bad entry does not end the loop.
                    ZaltaNex.logVerbose("Unexpected error connecting to $urlString: ${exception.message}")
                } finally {
                    // Also released when reading the response failed.
                    connection?.disconnect()
                }
            }

            ZaltaNex.logVerbose("All internet verification endpoints failed")
            return false
        } else if (stateIndex == 3) {
            return Unit
        } else {
            return Choreographer.getInstance()
        }

    }

}
