/*
 * Renders one of two screens, chosen by the kind code: the badges screen with tabs, a two-column
 * badge grid and an optional popup, or a filter card of radio rows for picking a workout type.
 * Each public constructor packs its arguments into the same three untyped slots plus onDismiss.
 * Content casts them back according to kind, so the slot order in each constructor must match
 * those casts. The class keeps no state: selections are reported through callbacks and appear only
 * when the caller builds an instance with new values.
 */
package app.workout.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.BadgePopup
import domain.model.Badge
import domain.model.WorkoutType
import theme.ColorPalette.accent as AccentColor
import theme.ColorPalette.surface as SurfaceColor
import theme.ColorPalette.foreground as TextColor

/**
 * Content of the badges screen (kind 0) or of the workout type filter card (kind 1).
 */
class BadgesScreenContent private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val onSelect: Function1<*, *>,
    private val secondary: Any?,
    private val onDismiss: () -> Unit
) {
    /**
     * Badges screen: state goes to primary, the tab callback to onSelect, the badge click callback
     * to secondary, and onPopupDismiss to onDismiss for the popup.
     */
    constructor(
        state: BadgesUiState,
        tabSelect: (BadgeTab) -> Unit,
        onBadgeClick: (Badge) -> Unit,
        onPopupDismiss: () -> Unit
    ) : this(0, state, tabSelect, onBadgeClick, onPopupDismiss)
    /**
     * Filter card: the slots are filled in a different order than the parameters, so onClose lands
     * in primary, selectedType in secondary, and onApply in onDismiss, which the Apply button
     * calls.
     */
    constructor(
        onTypeSelect: (WorkoutType?) -> Unit,
        onApply: () -> Unit,
        onClose: () -> Unit,
        selectedType: WorkoutType?
    ) : this(1, onClose, onTypeSelect, selectedType, onApply)

    /**
     * For kind 0, scope must be PaddingValues, otherwise the cast throws ClassCastException; for
     * kind 1, scope is not used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(scope: Any) {
        if (kind == 0) {
            val paddingValues = scope as PaddingValues
            val state = primary as BadgesUiState
            val tabSelect = onSelect as (BadgeTab) -> Unit
            val onBadgeClick = secondary as (Badge) -> Unit

            Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // selectedTabIndex uses the enum ordinal, which matches the tab positions only
                // because the tabs below are emitted in BadgeTab.entries order.
                TabRow(
                    selectedTabIndex = state.selectedTab.ordinal,
                    containerColor = SurfaceColor,
                    contentColor = TextColor
                ) {
                    BadgeTab.entries.forEach { tab ->
                        Tab(
                            selected = state.selectedTab == tab,
                            onClick = { tabSelect(tab) },
                            text = { Text(tab.name) }
                        )
                    }
                }
                Box(modifier = Modifier.fillMaxSize()) {
                    // An empty list shows a centered message instead of an empty grid.
                    if (state.badges.isEmpty()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text("No badges found", color = TextColor, fontSize = 16.sp)
                        }
                    } else {
                        // Two fixed columns, with cells filled in list order.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.fillMaxSize().padding(bottom = 64.dp)
                        ) {
                            // Delegates cell creation to BadgeGridContent, applied to this grid's
                            // LazyGridScope.
                            BadgeGridContent(state.badges, onBadgeClick).invoke(this)
                        }
                    }
                }
            }
            // The popup needs both the flag and a selected badge; if showBadgePopup is true but
            // selectedBadge is null, nothing is shown.
            if (state.showBadgePopup) {
                state.selectedBadge?.let { BadgePopup(it, onDismiss) }
            }
            // Returns so the filter card below is never composed for the badges screen.
            return
        }

        // Kind 1: casts the slots back in the order the filter constructor filled them.
        val onClose = primary as () -> Unit
        val onTypeSelect = onSelect as (WorkoutType?) -> Unit
        val selectedType = secondary as WorkoutType?

        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Filters", color = TextColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The close icon calls onClose, which is separate from the Apply callback.
                IconButton(onClick = onClose) {
                    Icon(Icons.Default.Close, contentDescription = null, tint = TextColor)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text("Select workout type", color = TextColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.height(8.dp))
            // "All" clears the workout type filter
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTypeSelect(null) }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selected when no type is chosen; the row click and the radio click both send
                // null, so tapping the label or the button has the same effect.
                RadioButton(
                    selected = selectedType == null,
                    onClick = { onTypeSelect(null) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = AccentColor,
                        unselectedColor = TextColor.copy(alpha = 0.7f)
                    )
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text("All", color = TextColor, fontSize = 14.sp)
            }
            // One row per WorkoutType entry, in declaration order; exactly one row is selected
            // overall, since selectedType is either null or equal to one entry.
            WorkoutType.entries.forEach { type ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onTypeSelect(type) }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = selectedType == type,
                        onClick = { onTypeSelect(type) },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = AccentColor,
                            unselectedColor = TextColor.copy(alpha = 0.7f)
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(type.displayName, color = TextColor, fontSize = 14.sp)
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Apply calls onDismiss, which holds the onApply passed to the filter constructor; the
            // chosen type was already sent through onTypeSelect on each tap.
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AccentColor)
            ) {
                Text("Apply")
            }
        }
    }
}
