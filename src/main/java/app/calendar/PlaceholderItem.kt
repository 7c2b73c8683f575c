package app.calendar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Entries differ only by variant; every entry's content is the same spacer.
 */
enum class PlaceholderItem(val variant: Int) {
    first(0),
    second(1),
    third(2),
    fourth(3),
    fifth(4);

    // Every entry renders the same 16dp vertical gap as a list item.
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
