package dashboard

import androidx.compose.runtime.Composable

/** Composable content that takes one value (a padding or a scope), as TrackerScreenLambda is. */
interface ButtonContentFunction {
    @Composable
    fun invoke(first: Any?)
}
