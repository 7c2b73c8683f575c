package grid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier

// The grid's cells, one per item, each a clickable label.
class GridContentLambda(val items: List<*>, val onItemClick: (Any?) -> Unit, val kind: Int) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.items(items.size) { i -> Text("${items[i]}", Modifier.clickable { onItemClick(items[i]) }) }
    }
}
