/*
 * Draws one of ten Compose UI blocks from a single composable invoke operator, picked by an
 * integer switch. Each branch casts the two captured values, and in three branches the receiver,
 * to the concrete types it needs. If the id is paired with values of other types, composition
 * fails with a ClassCastException. Callbacks handed to child composables are helper objects
 * (HomeClickAction, HomeInputCallback, StateActionLambda and others) built inside remember and
 * keyed on the view model, state or navigation they capture, so the same instances are reused
 * across recompositions. The object keeps no state beyond its three constructor values.
 */
package app.workout.ui

import actions.StateActionLambda
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import callbacks.StateValueLambda
import commands.ViewModelActionLambda
import components.ActionButton
import components.DashboardHeader
import components.LastWorkoutCard
import components.NoWorkoutCard
import components.QuickActions
import components.StatsSummary
import components.TodayMetricCard
import components.WorkoutEditorSheet
import controls.WorkoutControlLabel
import dialogs.GoalDialog
import grid.GridContentLambda
import app.dashboard.DashboardViewModel
import app.dashboard.HomeClickAction
import app.dashboard.HomeState
import app.dashboard.HomeInputCallback
import app.dashboard2.TodayMetric
import modifiers.clickableArea
import app.nav.BadgesItem
import app.nav.BottomNavItem
import app.nav.CalendarItem
import app.nav.HomeItem
import app.nav.MapItem
import nav.NavItemIcon
import nav.NavItemLabel
import nav.NavigationState
import app.nav.StartItem
import result.ResultActionLambda
import result.ResultUiState
import result.ResultViewModel
import result.ResultViewState
import resultscreens.ResultDone
import resultscreens.ResultFailed
import resultscreens.ResultStart
import session.WorkoutSessionState
import session.WorkoutSessionViewModel
import theme.ColorPalette

/**
 * Composable content blocks of several screens; [lambdaId] selects which one is drawn
 * and [firstCapture] / [secondCapture] hold the values it works on.
 */
class WorkoutScreenLambda(
    val lambdaId: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) {

    /**
     * Secondary constructor with the arguments in a different order: secondCapture first, then a
     * function typed firstCapture, then the id. It forwards them to the primary constructor as
     * (lambdaId, firstCapture, secondCapture). Only firstCapture's function type is checked by the
     * compiler; secondCapture stays untyped.
     */
    constructor(secondCapture: Any?, firstCapture: () -> Unit, lambdaId: Int) :
        this(lambdaId, firstCapture, secondCapture)

    /**
     * Unchecked casts are suppressed because generic targets such as State<HomeState> or
     * List<TodayMetric> are erased at runtime. Only the raw type is checked, so a wrong element
     * type fails later, when an element is read. The receiver is used only by branches 2 and 6 (as
     * PaddingValues) and 5 (as RowScope); the other branches ignore it.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any) {
        // Any id outside 0 to 8 falls through to the notes block in the else branch, so an unknown
        // id only works if its captures happen to be a click callback and a String.
        when (lambdaId) {
            // The icon carries the click handler itself, with no size or padding modifier, so the
            // tappable area is exactly the icon's drawn bounds.
            0 -> {
                // Top app bar action
                val onAction = firstCapture as () -> Unit
                Icon(
                    imageVector = secondCapture as ImageVector,
                    contentDescription = "Action button",
                    modifier = Modifier.clickable { onAction() },
                    tint = ColorPalette.IconTint,
                )
            }
            1 -> {
                // Here the capture order is the reverse of branch 0: secondCapture is the item
                // click callback and firstCapture is the list.
                val onItemClick = secondCapture as (Any?) -> Unit
                val items = firstCapture as List<*>
                // Two columns, each row 100dp high
                val rows = (items.size + 1) / 2
                // The grid gets a fixed height so it can lay out all of its rows at once with
                // scrolling turned off. The height is rows of 100dp plus one 2dp gap between each
                // pair of rows. For example, 5 items give rows = (5 + 1) / 2 = 3 and a height of
                // (3 - 1) * 2 + 3 * 100 = 304dp. The content object is remembered with items and
                // onItemClick as keys, so it is rebuilt only when either one changes.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(((rows - 1) * 2 + rows * 100).dp)
                        .background(ColorPalette.FieldBackground),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    userScrollEnabled = false,
                    content = remember(items, onItemClick) { GridContentLambda(items, onItemClick, 0) },
                )
            }
            // Dashboard body: the receiver supplies the outer padding, firstCapture is the
            // DashboardViewModel and secondCapture is the observed HomeState.
            2 -> {
                val paddingValues = receiver as PaddingValues
                val state = secondCapture as State<HomeState>
                val viewModel = firstCapture as DashboardViewModel
                // An extra 72dp is added at the bottom, on top of the given padding, so the
                // scrolling content stops short of the bottom of the area.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(bottom = 72.dp),
                ) {
                    // While loading, only a centered spinner is shown, and none of the dashboard
                    // cards are composed.
                    if (state.value.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colorScheme.primary,
                        )
                    } else {
                        // The scroll state is remembered, so the scroll position survives
                        // recomposition. The 2dp padding sits inside the scroll, so it scrolls
                        // along with the cards.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .padding(2.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            DashboardHeader(state.value.headerTitle, state.value.headerSubtitle)
                            // Picks the card for the last workout when there is one, or the
                            // placeholder card when lastWorkout is null. The !! on the next line
                            // relies on this check.
                            if (state.value.lastWorkout != null) {
                                LastWorkoutCard(state.value.lastWorkout!!)
                            } else {
                                NoWorkoutCard()
                            }
                            // Today's count, active minutes and calories go in with the goal. The
                            // click handler is HomeClickAction index 0, remembered per view model.
                            StatsSummary(
                                state.value.todayWorkoutsCount,
                                state.value.todayActiveMinutes,
                                state.value.todayCalories,
                                state.value.goal,
                                remember(viewModel) { HomeClickAction(viewModel, 0) },
                            )
                            // Three quick-action handlers, HomeClickAction indices 1, 3 and 4,
                            // each recreated only when a different view model instance is passed.
                            QuickActions(
                                remember(viewModel) { HomeClickAction(viewModel, 1) },
                                remember(viewModel) { HomeClickAction(viewModel, 3) },
                                remember(viewModel) { HomeClickAction(viewModel, 4) },
                            )
                        }
                    }
                }
                // The goal dialog and the editor sheet below sit outside the Box and its loading
                // check, so they can appear while the spinner is showing.
                if (state.value.showGoalDialog) {
                    GoalDialog(
                        state.value.goal,
                        remember(viewModel) { HomeClickAction(viewModel, 5) },
                        remember(viewModel) { HomeInputCallback(viewModel, 0) },
                    )
                }
                // The sheet appears only when the editor is visible and both workout and exercise
                // are non-null. If either one is null, the sheet stays hidden even with isVisible
                // set, and the !! reads below depend on this check.
                if (state.value.editor.isVisible && state.value.workout != null && state.value.exercise != null) {
                    // Arguments are matched by position. HomeInputCallback indices 1 to 12 are
                    // passed in a fixed order, with 5 placed before 4. StateActionLambda and
                    // StateValueLambda (both id 7) also capture the state object, so they are
                    // keyed on state as well as the view model.
                    WorkoutEditorSheet(
                        state.value.editor,
                        state.value.workout!!,
                        state.value.exercise!!,
                        state.value.editor.isEditing,
                        remember(viewModel) { HomeInputCallback(viewModel, 1) },
                        remember(viewModel) { HomeInputCallback(viewModel, 2) },
                        remember(viewModel) { HomeInputCallback(viewModel, 3) },
                        remember(viewModel) { HomeInputCallback(viewModel, 5) },
                        remember(viewModel) { HomeInputCallback(viewModel, 4) },
                        remember(viewModel) { HomeInputCallback(viewModel, 6) },
                        remember(viewModel) { HomeInputCallback(viewModel, 7) },
                        remember(viewModel) { HomeInputCallback(viewModel, 8) },
                        remember(viewModel) { HomeInputCallback(viewModel, 9) },
                        remember(viewModel) { HomeInputCallback(viewModel, 10) },
                        remember(viewModel) { HomeInputCallback(viewModel, 11) },
                        remember(state, viewModel) { StateActionLambda(7, viewModel, state) },
                        remember(viewModel) { HomeInputCallback(viewModel, 12) },
                        remember(state, viewModel) { StateValueLambda(7, viewModel, state) },
                        remember(viewModel) { HomeClickAction(viewModel, 2) },
                    )
                }
            }
            // One metric tile: secondCapture is the TodayMetric and firstCapture is an optional
            // add callback that controls whether the Add control appears.
            3 -> {
                val metric = secondCapture as TodayMetric
                val onAdd = firstCapture as (() -> Unit)?
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = metric.title,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // With a null callback, only the title is drawn in this row: no spacer and
                        // no Add box.
                        if (onAdd != null) {
                            Spacer(modifier = Modifier.width(16.dp))
                            // Accent background, then 1dp padding, then the field background. The
                            // inner fill covers everything except a 1dp ring, which gives the box
                            // a 1dp accent outline without a border modifier.
                            Box(
                                modifier = Modifier
                                    .background(ColorPalette.Accent)
                                    .padding(1.dp)
                                    .background(ColorPalette.FieldBackground)
                                    .clickableArea { onAdd() },
                            ) {
                                Row(modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)) {
                                    Icon(
                                        imageVector = Icons.Default.Add,
                                        contentDescription = "Add steps",
                                        modifier = Modifier.size(14.dp),
                                        tint = MaterialTheme.colorScheme.primary,
                                    )
                                    Spacer(modifier = Modifier.width(2.dp))
                                    Text(
                                        text = "Add",
                                        color = MaterialTheme.colorScheme.primary,
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                            }
                        }
                    }
                    // The metric value is drawn below the title row in bold headline type,
                    // centered by the column's horizontal alignment.
                    Text(
                        text = metric.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineLarge,
                    )
                }
            }
            // "Today Snapshot" section: secondCapture is the metric list and firstCapture is the
            // add callback for the last tile.
            4 -> {
                val metrics = secondCapture as List<TodayMetric>
                val onAdd = firstCapture as () -> Unit
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(
                        text = "Today Snapshot",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // The tiles form a fixed 2 by 2 layout read from indices 0 to 3. A list with
                    // fewer than four metrics throws IndexOutOfBoundsException, and any entries
                    // past the fourth are never shown.
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // Weight 1f on both tiles splits the row width equally between them,
                            // after the 2dp gap.
                            TodayMetricCard(metrics[0], modifier = Modifier.weight(1f))
                            TodayMetricCard(metrics[1], modifier = Modifier.weight(1f))
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            TodayMetricCard(metrics[2], modifier = Modifier.weight(1f))
                            // Only the fourth tile can get the add callback, and only when its
                            // canAdd flag is true; otherwise null is passed.
                            TodayMetricCard(
                                metrics[3],
                                if (metrics[3].canAdd) onAdd else null,
                                Modifier.weight(1f),
                            )
                        }
                    }
                }
            }
            // Bottom navigation items. The receiver must be a RowScope because NavigationBarItem
            // is a RowScope extension, and with(rowScope) below brings that scope in.
            5 -> {
                val rowScope = receiver as RowScope
                val navigation = firstCapture as NavigationState
                val selectedItem = secondCapture as BottomNavItem
                // The five items always come in this order. Because the list has a fixed length,
                // each remember call inside the loop keeps the same slot position across
                // recompositions.
                for (item in listOf(HomeItem.HOME, StartItem.START, CalendarItem.CALENDAR, MapItem.MAP, BadgesItem.BADGES)) {
                    // Keyed on both navigation and item, so each entry keeps its own click object
                    // and rebuilds it only if either one changes.
                    val onClick = remember(navigation, item) { StateActionLambda(9, navigation, item) }
                    with(rowScope) {
                        // selected is always false. Highlighting comes instead from NavItemIcon
                        // and NavItemLabel, which receive selectedItem and compare it with the
                        // item.
                        NavigationBarItem(
                            selected = false,
                            onClick = onClick,
                            icon = { NavItemIcon(item, selectedItem) },
                            label = { NavItemLabel(item, selectedItem) },
                        )
                    }
                }
            }
            // Active workout screen: firstCapture is the observed session state and secondCapture
            // is the session view model. Note that this pairs them in the opposite order to branch
            // 7.
            6 -> {
                val paddingValues = receiver as PaddingValues
                val state = firstCapture as State<WorkoutSessionState>
                val vm = secondCapture as WorkoutSessionViewModel
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .background(ColorPalette.Background),
                ) {
                    // Weight 1f makes this section take all the height left over after the
                    // controls panel, which keeps the controls pinned at the bottom.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = "Time",
                                color = ColorPalette.BlueFocus.copy(alpha = 0.7f),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            // Splits elapsed seconds into hours, minutes and seconds. % and / have
                            // equal precedence and are applied left to right, so m is (t % 3600) /
                            // 60 and stays within 0 to 59.
                            val t = state.value.elapsedSeconds
                            val h = t / 3600
                            val m = t % 3600 / 60
                            val s = t % 60
                            // Hours are shown only when nonzero. For example, t = 3725 gives h =
                            // 1, m = 2, s = 5 and "01:02:05", while t = 125 gives h = 0 and
                            // "02:05".
                            val timeText = if (h > 0) {
                                String.format("%02d:%02d:%02d", h, m, s)
                            } else {
                                String.format("%02d:%02d", m, s)
                            }
                            Text(
                                text = timeText,
                                color = Color(0xFF00D4AA),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 36.sp),
                            )
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                text = "Calories",
                                color = ColorPalette.BlueFocus.copy(alpha = 0.7f),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                text = "${state.value.calories} kcal",
                                color = ColorPalette.BlueFocus,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 24.sp),
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ColorPalette.CardBackground)
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // The toggle handler also captures the state object, so it is keyed on
                        // state as well as the view model. Its label comes from
                        // WorkoutControlLabel, which reads the same state.
                        val onToggle = remember(state, vm) { StateActionLambda(11, vm, state) }
                        OutlinedButton(
                            onClick = onToggle,
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = ColorPalette.BlueFocus,
                            ),
                            border = ButtonDefaults.outlinedButtonBorder(enabled = true).copy(width = 2.dp),
                        ) {
                            WorkoutControlLabel(state)
                        }
                        // The finish handler depends only on the view model, so the view model is
                        // its only key.
                        val onFinish = remember(vm) { ViewModelActionLambda(8, vm) }
                        ActionButton(
                            text = "Finish",
                            onClick = onFinish,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
            // Result screen: firstCapture is the ResultViewModel and secondCapture is the observed
            // ResultUiState.
            7 -> {
                val vm = firstCapture as ResultViewModel
                val state = secondCapture as State<ResultUiState>
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // Each view state gets its own handlers: ids 4 and 5 for Start, 6 for Done,
                    // and 7 to 10 for Failed. Only Failed also receives the state's title and
                    // message.
                    when (state.value.viewState) {
                        ResultViewState.Start -> ResultStart(
                            remember(vm) { ResultActionLambda(vm, 4) },
                            remember(vm) { ResultActionLambda(vm, 5) },
                        )
                        ResultViewState.Done -> ResultDone(
                            remember(vm) { ResultActionLambda(vm, 6) },
                        )
                        ResultViewState.Failed -> ResultFailed(
                            remember(vm) { ResultActionLambda(vm, 7) },
                            remember(vm) { ResultActionLambda(vm, 8) },
                            remember(vm) { ResultActionLambda(vm, 9) },
                            remember(vm) { ResultActionLambda(vm, 10) },
                            state.value.title,
                            state.value.message,
                        )
                    }
                }
            }
            // Delete confirmation: firstCapture is the cancel callback and secondCapture is the
            // delete callback.
            8 -> {
                val onCancel = firstCapture as () -> Unit
                val onDelete = secondCapture as () -> Unit
                Column(
                    modifier = Modifier.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Are you sure that you want to delete workout?",
                        color = ColorPalette.BlueFocus,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Both buttons have weight 1f, so each takes half of the row width left after
                    // the 12dp gap.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        OutlinedButton(
                            onClick = onCancel,
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = ColorPalette.BlueFocus),
                            border = BorderStroke(1.dp, ColorPalette.BlueFocus.copy(alpha = 0.7f)),
                        ) {
                            Text("Cancel")
                        }
                        Button(
                            onClick = onDelete,
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.Accent),
                        ) {
                            Text("Delete")
                        }
                    }
                }
            }
            else -> {
                // Notes block; this also serves as the fallback for any unmatched id. firstCapture
                // is the click callback and secondCapture is the notes text.
                val onClick = firstCapture as () -> Unit
                val notes = secondCapture as String
                // clickable comes before padding in the chain, so the 16dp padding is part of the
                // tappable area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick() }
                        .padding(16.dp),
                ) {
                    Text(
                        text = "Notes",
                        color = ColorPalette.BlueFocus,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ColorPalette.FieldBackground, RoundedCornerShape(4.dp))
                            .padding(12.dp),
                    ) {
                        // Empty notes show placeholder text at half alpha; otherwise the notes are
                        // shown at full color.
                        Text(
                            text = if (notes.isEmpty()) "Add your notes here..." else notes,
                            color = if (notes.isEmpty()) ColorPalette.BlueFocus.copy(alpha = 0.5f) else ColorPalette.BlueFocus,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}
