package app.badge.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content in the composer that a compiled-form body (a Function3 taking the
 * composer) receives: once compiled, a composable lambda is a (Composer, Int) -> Unit.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.draw(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(this, 1)
}
