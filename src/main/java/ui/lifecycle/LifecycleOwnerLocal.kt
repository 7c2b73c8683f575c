/*
 * Provides a k0_2 holder for w_2, obtained by reflectively calling the static
 * getLocalLifecycleOwner getter of a Compose UI platform class. The fallback is a K0_2 built with
 * a lambda that calls error. It is used when loading fails, when the getter carries a d_2
 * annotation, or when the result is not a k0_2.
 */
package ui.lifecycle

import U.K0_2
import U.k0_2
import androidx.lifecycle.w_2
import b5.d_2

internal object LifecycleOwnerLocal {

    val localLifecycleOwner: k0_2<w_2?> = runCatching {
        val androidCompositionLocalsAndroidKtClassName =
            "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt"

        // A null class loader throws here, and runCatching turns that into the fallback.
        val loadedField = w_2::class.java.classLoader!!
            .loadClass(androidCompositionLocalsAndroidKtClassName)
            .getMethod("getLocalLifecycleOwner")

        val isLocalLifecycleOwnerByAndroidxLifecycle = loadedField
            .annotations
            .any { it is d_2 }

        // An annotated getter is skipped so that the fallback below is used instead
        return@runCatching if (isLocalLifecycleOwnerByAndroidxLifecycle) {
            null
        } else {
            // invoke(null) works because the getter is static. A result of another type becomes
            // null through as?.
            loadedField
                .invoke(null) as? k0_2<w_2?>
        }
    }
        .getOrNull()
        ?: K0_2<w_2?> {
            error("Do not have LocalLifecycleOwner")
        }
}
