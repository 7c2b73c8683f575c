package app.routes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.helpers.StartRunEmptyState

/** Adds the list item that offers to start a run. */
fun LazyListScope.startRunItem(onStartRun: () -> Unit) {
    item {
        // The lambda wrapper passes a fresh function value to the empty state.
        StartRunEmptyState({ onStartRun() })
    }
}

/** Makes the element clickable without a ripple indication. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // The remembered source survives recomposition, and a null indication draws no ripple.
    Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}
