package app.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.model.ScreenModel

// For RouteStartContent kind 4's body, which nothing builds.
class ScreenContent(val model: ScreenModel, val kind: Int, val flag: Boolean) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {}
}
