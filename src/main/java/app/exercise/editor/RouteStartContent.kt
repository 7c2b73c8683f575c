/*
 * Packs several unrelated composables into one class. The kind code picks the branch, and the two
 * untyped slots, first and second, carry that branch's arguments. invoke casts the slots back to
 * the types the chosen branch expects, so every caller must pair each kind with values of exactly
 * those types. Kind 3 composes kind-2 instances as its tab labels. Kind 4 and the fallback hand
 * their slots to scaffold and navigation-bar content defined elsewhere.
 */
package app.exercise.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.main.NavigationBarContent
import app.main.TopBarContent
import app.model.ScreenModel
import app.navigation.NavigationHandler
import app.navigation.NavigationState
import app.screen.ScreenContent
import theme.ColorPalette
import app.viewer.FullScreenViewer
import app.workout.ui2.BadgeTab
import app.workout.ui2.BadgesUiState

/**
 * Composable content selected by [kind]: 0 full-screen viewer, 1 GPS-disabled prompt,
 * 2 tab label, 3 tab items, 4 screen scaffold, any other value the navigation bar.
 */
class RouteStartContent(val kind: Int, val first: Any?, val second: Any?)
    : @Composable () -> Unit {

    /**
     * Builds the GPS prompt (kind 1). The argument order flips here: first holds onStartAnyway and
     * second holds onCancel, which is the order branch 1 reads them back in.
     */
    constructor(onCancel: () -> Unit, onStartAnyway: () -> Unit) : this(1, onStartAnyway, onCancel)

    /**
     * Builds the scaffold (kind 4), with the model in first and the back callback in second. The
     * second parameter type (ScreenModel rather than a function) keeps this overload distinct from
     * the two-callback constructor.
     */
    constructor(onBack: () -> Unit, model: ScreenModel) : this(4, model, onBack)

    @Composable
    override fun invoke() {
        // Only kind values 0 to 4 have their own branch. Any other Int, including negative ones,
        // renders the navigation bar.
        when (kind) {
            0 -> {
                // A first value that is not a String throws ClassCastException here, before
                // anything is drawn.
                val path = first as String
                val onClose = second as () -> Unit
                // Box stacks its children in composition order, so the close button composed after
                // the viewer is drawn on top of it.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                ) {
                    FullScreenViewer(path, Modifier.fillMaxSize())
                    // Modifier order matters here. Padding comes first, so the 48dp button sits
                    // 16dp in from the left edge at vertical centre. Clip comes before background,
                    // so the half-transparent black fill is a circle.
                    IconButton(
                        onClick = onClose,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(16.dp)
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.5f))
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
            1 -> {
                // Read in the swapped order that the two-callback constructor stores them in.
                val onCancel = second as () -> Unit
                val onStartAnyway = first as () -> Unit
                // Same card layout as the location-permission prompt: a 16dp rounded black card,
                // 24dp inner padding, 16dp column spacing and an 8dp spacer above the buttons.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.Black, RoundedCornerShape(16.dp))
                        .padding(24.dp)
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "GPS is disabled.",
                            color = ColorPalette.Foreground,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        // The newline forces a break after "without", whatever the available
                        // width.
                        Text(
                            text = "Start without\nroute?",
                            color = ColorPalette.Foreground,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Outlined cancel button: a transparent container with a 1dp accent
                            // border. It shares the row equally with the filled button through
                            // weight 1f.
                            Button(
                                onClick = onCancel,
                                modifier = Modifier
                                    .weight(1f)
                                    .border(1.dp, ColorPalette.Accent, RoundedCornerShape(8.dp)),
                                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                                content = { PromptButtonLabel.CANCEL(this) }
                            )
                            Button(
                                onClick = onStartAnyway,
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.Accent),
                                content = { PromptButtonLabel.START_ANYWAY(this) }
                            )
                        }
                    }
                }
            }
            2 -> {
                // Kind 2 renders one tab label as the tab's enum name. The selected tab gets the
                // full foreground color and every other tab gets 50% alpha. For example, if state
                // selects the second entry, only that label is drawn opaque.
                val tab = first as BadgeTab
                val state = second as BadgesUiState
                Text(
                    tab.name,
                    color = if (state.selectedTab == tab) ColorPalette.Foreground
                    else ColorPalette.Foreground.copy(alpha = 0.5f),
                    fontWeight = FontWeight.Bold
                )
            }
            3 -> {
                val state = first as BadgesUiState
                val onTabSelected = second as (BadgeTab) -> Unit
                // Emits one Tab per BadgeTab entry in declaration order, ignoring the index. A tap
                // only reports the tab through onTabSelected; the highlight moves only when the
                // caller supplies a new state, because this branch keeps none.
                BadgeTab.entries.forEachIndexed { _, tab ->
                    val selected = state.selectedTab == tab
                    // Each label is a kind-2 instance holding this tab and the same state, so its
                    // dimming follows state.selectedTab.
                    Tab(
                        selected = selected,
                        onClick = { onTabSelected(tab) },
                        text = RouteStartContent(2, tab, state)
                    )
                }
            }
            4 -> {
                // The back callback from second goes to TopBarContent, and the ScreenModel from
                // first goes to ScreenContent. Both are passed directly as slot contents.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = TopBarContent(second as () -> Unit, 1),
                    containerColor = ColorPalette.Background,
                    content = ScreenContent(first as ScreenModel, 1, false)
                )
            }
            else -> {
                // Fallback for any kind not listed above: first must be a NavigationState and
                // second a NavigationHandler. A tonal elevation of 0dp keeps the surface color
                // free of the elevation tint.
                NavigationBar(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface,
                    tonalElevation = 0.dp,
                    content = NavigationBarContent(5, first as NavigationState, second as NavigationHandler)
                )
            }
        }
    }
}
