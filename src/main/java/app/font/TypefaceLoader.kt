/*
 * Resolves typefaces through a process-wide cache from GlobalFontCache that all loaders share,
 * guarded by its lock. resolve shifts the requested weight by the configured adjustment and builds
 * a TypefaceRequest. loadTypeface then returns a cached cacheable result or resolves a new one.
 * Resolution runs outside the lock, so two threads may resolve the same request at once.
 */
package app.font

import app.callbacks.TypefaceLambda
import app.converters.Converters
import app.dispatch.FontDispatchers
import app.functions.ResolveLambda
import app.shape.ColorSpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

internal class TypefaceLoader(val context: ColorSpec, val settings: FontSettings) : TypefaceResolver {
    val cache = GlobalFontCache.cache
    val scope = AppComponent()

    init {
        // The loading scope is built here but not kept
        CoroutineScope(
            FontDispatchers.dispatcher + AppComponent.errorHandler + EmptyCoroutineContext +
                SupervisorJob(EmptyCoroutineContext[Job])
        )
    }

    val converter = Converters(2)

    init {
        TypefaceLambda(22, this)
    }

    fun loadTypeface(request: TypefaceRequest): TypefaceResult {
        val typefaceCache = cache
        val resolveBlock = ResolveLambda(23, this, request)
        synchronized(typefaceCache.lock) {
            val cached = typefaceCache.entries.get(request)
            if (cached != null) {
                // A non-cacheable entry is dropped so the request is resolved again.
                if (cached.cacheable) return cached
                else typefaceCache.entries.remove(request)
            }
        }
        // The lock is not held here, so a slow load does not block other lookups.
        val result = try {
            resolveBlock.invoke(ResolveLambda(24, typefaceCache, request)) as TypefaceResult
        } catch (e: Exception) {
            // Any Exception from resolution becomes IllegalStateException, with the original kept
            // as its cause.
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(typefaceCache.lock) {
            val existingEntry = typefaceCache.entries.get(request)
            // If another thread stored an entry in the meantime, that entry stays and this result
            // is returned uncached.
            if (existingEntry == null && result.cacheable) {
                typefaceCache.entries.put(request, result)
            }
        }
        return result
    }

    fun resolve(
        fontFamily: FontFamily?,
        weight: FontWeight,
        style: Int,
        synthesis: Int
    ): TypefaceResult {
        val adjustment = settings.weightAdjustment
        // An adjustment of 0 or Int.MAX_VALUE leaves the weight unchanged
        val adjustedWeight = if (adjustment != 0 && adjustment != Int.MAX_VALUE) {
            // Weight 700 with adjustment 400 gives 1100, which is clamped to 1000. Weight 100 with
            // adjustment -200 gives 1.
            FontWeight((weight.weight + adjustment).coerceIn(1, 1000))
        } else {
            weight
        }
        // The cache key is always null here, so requests that match in family, weight, style and
        // synthesis share one entry.
        return loadTypeface(TypefaceRequest(fontFamily, adjustedWeight, style, synthesis, null))
    }
}
