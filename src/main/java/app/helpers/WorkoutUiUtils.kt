/*
 * Collects standalone helpers for a Compose workout UI: binary searches over sorted line ranges,
 * pointer handlers that turn a down event into text selection or a long-press drag, accessibility
 * indexes for selected children, Hilt and navigation setup, predictive back registration,
 * DataStore migrations, recursive file deletion, and small composables for exercise, route and
 * workout-setup screens. Most functions stand alone, but findRangeIndexForOffset feeds
 * forEachRangeInTextRange and isRowLayout feeds updateCollectionInfo. The only shared state is the
 * top-level icon caches, written when an icon is first built and read on later calls. The gesture
 * handlers expect the caller to have already awaited the down event and to pass it in.
 */
package app.helpers

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.BackEventCompat
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlinx.coroutines.flow.Flow
import okio.FileSystem
import okio.Path
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * Null until getEditIcon first runs; from then on getEditIcon returns this same instance instead
 * of rebuilding the path data.
 */
var cachedEditIcon: ImageVector? = null

var cachedImageVector: ImageVector? = null

/**
 * Contract for UTF-8 conversion between Strings and byte-array windows given by an offset and a
 * length. encodeUtf8 writes into output and returns an Int whose meaning each implementation
 * defines, and decodeUtf8 declares InvalidProtocolBufferException, so callers must handle byte
 * input it rejects.
 */
abstract class Utf8Codec {
    abstract fun encodeUtf8(input: String, output: ByteArray, offset: Int, length: Int): Int

    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String
}

/**
 * Alternates characters, one from str1 and then one from str2 at each index, so str1 must be the
 * same length as str2 or exactly one longer; any other pair throws IllegalArgumentException.
 * Example: "ace" and "bd" give "abcde", because at the last index, 2, str2 has no character and
 * only 'e' is appended.
 */
fun interleaveStrings(str1: String, str2: String): String {
    val lengthDiff = str1.length - str2.length
    if (lengthDiff > 1 || lengthDiff < 0) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(str1.length + str2.length)
    str1.indices.forEach { i ->
        builder.append(str1[i])
        if (str2.length > i) {
            builder.append(str2[i])
        }
    }
    return builder.toString()
}

/**
 * Ranges must be sorted and non-overlapping, and a range matches when start <= offset < end. Any
 * offset below the last end that matches no range gives binarySearch's negative
 * -(insertionPoint + 1). An empty list throws from last().
 */
fun findRangeIndexForOffset(offset: Int, ranges: List<LineRange>): Int {
    if (offset > ranges.last().end) {
        throw IllegalArgumentException("Index $offset should be less or equal than last line's end ${ranges.last().end}")
    }
    // The last end itself, such as a cursor at the end of the text, belongs to the last range.
    if (offset == ranges.last().end) return ranges.lastIndex
    // The comparator returns 1 for a range lying above the offset and -1 for one lying below it.
    // Example with ranges [0,5), [5,9), [10,12): offset 7 returns 1. Offset 9 falls in the gap,
    // since [5,9) reports below and [10,12) above, so the insertion point is 2 and the result is
    // -3.
    return ranges.binarySearch { range ->
        when {
            range.start > offset -> 1
            range.end <= offset -> -1
            else -> 0
        }
    }
}

/**
 * Same search on startLine and endLine, with endLine exclusive, but without the end-of-list
 * special case. A line index in a gap or at or past the last endLine gives -(insertionPoint + 1),
 * and an empty list gives -1.
 */
fun findRangeIndexForLine(lineIndex: Int, ranges: ArrayList<LineRange>): Int {
    return ranges.binarySearch { range ->
        when {
            range.startLine > lineIndex -> 1
            range.endLine <= lineIndex -> -1
            else -> 0
        }
    }
}

/**
 * Calls action for each non-empty range that overlaps the text range, starting at the range
 * holding range.min and walking forward. Example with ranges [0,5), [5,5), [5,9), [9,12) and
 * TextRange 3..9: the walk starts at index 0, visits [0,5), skips [5,5), visits [5,9) and stops at
 * [9,12), whose start 9 is not below max 9. Using min and max makes a reversed selection behave
 * like a forward one.
 */
fun forEachRangeInTextRange(ranges: ArrayList<LineRange>, range: TextRange, action: (LineRange) -> Unit) {
    for (index in findRangeIndexForOffset(range.min, ranges) until ranges.size) {
        val lineRange = ranges[index]
        // The ranges are sorted, so once one starts at or past the selection end, no later range
        // can overlap it.
        if (lineRange.start >= range.max) {
            break
        }
        // Empty ranges are skipped.
        if (lineRange.start != lineRange.end) {
            action(lineRange)
        }
    }
}

/**
 * Returns the resource's full name when id resolves, otherwise the decimal text of id; for
 * example, 42 skips the lookup and returns "42".
 */
fun getResourceNameOrId(context: Context, id: Int): String {
    // Values without a package byte cannot be resource ids.
    if (id <= 0xFFFFFF) {
        return id.toString()
    }
    // getResourceName returns the "package:type/entry" form. An id that has a package byte but is
    // unknown to these resources throws NotFoundException and falls back to the number.
    return try {
        context.resources.getResourceName(id)
    } catch (e: Resources.NotFoundException) {
        id.toString()
    }
}

/**
 * Composable only so that it can read LocalContext. Returns null when the owner has no default
 * factory; otherwise it wraps that default factory in a HiltViewModelFactory built from the
 * hosting activity.
 */
@Composable
fun getHiltViewModelFactory(viewModelStoreOwner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    if (viewModelStoreOwner !is HasDefaultViewModelProviderFactory) {
        return null
    }
    var context: Context = LocalContext.current
    val delegateFactory = viewModelStoreOwner.defaultViewModelProviderFactory

    // Unwraps the context one ContextWrapper layer at a time through baseContext until a
    // ComponentActivity appears. Reaching a context that is not a ContextWrapper throws
    // IllegalStateException, which also ends the loop.
    while (true) {
        if (context !is ContextWrapper) {
            throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
        }
        if (context is ComponentActivity) {
            return HiltViewModelFactory.createInternal(context, delegateFactory)
        }
        context = context.baseContext
    }
}

/**
 * Inclusive on all four edges, so a point exactly on the right or bottom edge counts as inside;
 * for a rect from (0,0) to (10,10), the point (10,5) returns true.
 */
fun containsPoint(rect: Rect, x: Float, y: Float): Boolean {
    return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom
}

/**
 * Clips the content to shape through a graphics layer; no colour is drawn here.
 */
fun withBackground(modifier: Modifier, shape: Shape): Modifier {
    return modifier.graphicsLayer(shape = shape, clip = true)
}

/**
 * Same clipping layer, but with the layer's default rectangle shape.
 */
fun clearBackground(modifier: Modifier): Modifier {
    return modifier.graphicsLayer(clip = true)
}

/**
 * Sets collection item info on a selected child's accessibility node so that services can announce
 * its position among selected siblings. Returns quietly when the child has no parent, the parent
 * is not a selectable group, the parent's collection info has a negative row or column count, or
 * the child has no Selected property.
 */
fun updateCollectionInfo(
    info: AccessibilityNodeInfoCompat,
    selectedChild: SemanticsNode
) {
    if (selectedChild.config.getOrNull(SemanticsProperties.CollectionItemInfo) != null) {
        throw ClassCastException()
    }
    val parent = selectedChild.parent ?: return
    if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) {
        return
    }
    val parentCollectionInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
    if (parentCollectionInfo != null && (parentCollectionInfo.rowCount < 0 || parentCollectionInfo.columnCount < 0)) {
        return
    }
    if (!selectedChild.config.contains(SemanticsProperties.Selected)) {
        return
    }

    val selectedChildren = ArrayList<SemanticsNode>()
    var prevSelectedChildren = 0
    // Fake nodes are included. Siblings that carry Selected and have a lower placeOrder than this
    // child are counted, and that count becomes the child's index in the group.
    for (child in parent.getChildren(includeFakeNodes = true)) {
        if (child.config.contains(SemanticsProperties.Selected)) {
            selectedChildren.add(child)
            if (child.layoutNode.placeOrder < selectedChild.layoutNode.placeOrder) {
                prevSelectedChildren++
            }
        }
    }

    if (selectedChildren.isNotEmpty()) {
        // Puts the index in the column slot for a horizontal group and in the row slot for a
        // vertical one, with both spans 1 and heading false. Example: three selected chips in a
        // row, with this child placed third, give prevSelectedChildren 2, so row 0 and column 2.
        val isRow = isRowLayout(selectedChildren)
        info.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                if (isRow) 0 else prevSelectedChildren,
                1,
                if (isRow) prevSelectedChildren else 0,
                1,
                false,
                selectedChild.config.getOrNull(SemanticsProperties.Selected) ?: false
            )
        )
    }
}

/**
 * Infers orientation from node centres by summing the absolute x and y distances between each
 * neighbouring pair; the layout is a row when total horizontal travel exceeds vertical. Fewer than
 * two nodes count as a row. Example: centres (10,20), (50,22) and (90,19) give deltas (40,2) and
 * (40,3), which sum to (80,5), so the result is true; equal sums return false.
 */
fun isRowLayout(nodes: ArrayList<SemanticsNode>): Boolean {
    if (nodes.size < 2) return true
    val deltas = nodes.zipWithNext { previous, current ->
        Offset(
            abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x),
            abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)
        )
    }
    val sum = if (deltas.size == 1) deltas.first() else deltas.reduce { acc, offset -> acc + offset }
    return sum.y < sum.x
}

/**
 * Pass-through to LazyColumn with reverseLayout fixed to false, so the first item sits at the top;
 * every other argument is forwarded unchanged.
 */
@Composable
fun ExerciseLazyList(
    modifier: Modifier,
    state: LazyListState,
    overscrollEffect: OverscrollEffect?,
    contentPadding: PaddingValues,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    horizontalAlignment: Alignment.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    content: LazyListScope.() -> Unit
) {
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = overscrollEffect,
        content = content
    )
}

/**
 * Creates the navigation controller and one summary action handler, then passes both to
 * NavHostContent.
 */
@Composable
fun AppNavHost(
    workoutArgumentsHolder: WorkoutArgumentsHolder,
    workoutSummaryDataHolder: SummaryHolder,
    workoutRepository: WorkoutRepository
) {
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    // Keyed on every input, so recompositions reuse the same handler until the controller, the
    // scope, the repository or one of the holders changes.
    val onAction = remember(navController, workoutArgumentsHolder, scope, workoutRepository, workoutSummaryDataHolder) {
        WorkoutSummaryActionHandler(scope, workoutRepository, navController, workoutArgumentsHolder, workoutSummaryDataHolder)
    }
    NavHostContent(navController, null, null, null, null, null, null, onAction)
}

/**
 * One exercise row: a title made of "EX", the index and the exercise title, a detail line, and an
 * edit icon button wired to onClick.
 */
@Composable
fun ExerciseSetItem(
    exercise: Exercise,
    index: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.surface, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = "EX${index} — ${exercise.title}",
                color = ColorPalette.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge
            )
            // Sets, reps and weight are each added only when non-null and are joined with " · ",
            // so the line is empty when all three are null. Sets and reps go through toInt, which
            // truncates a fractional value.
            val detailParts = ArrayList<String>()
            exercise.sets?.let { detailParts.add("${it.toInt()} Sets") }
            exercise.reps?.let { detailParts.add("${it.toInt()} Reps") }
            exercise.weight?.let { weight ->
                val w = weight.toDouble()
                // Weight keeps a fraction only when it has one. 20.0 prints as "20 kg" because
                // toInt gives 20 and 20.0 equals it; 22.5 prints as "22.5 kg" because 22 does not
                // equal 22.5.
                detailParts.add("${w.toInt().takeIf { w == it.toDouble() } ?: w.toString()} kg")
            }
            Text(
                text = detailParts.joinToString(" · "),
                color = ColorPalette.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = null
            )
        }
    }
}

/**
 * Clickable card around RouteItemContent; a click anywhere on the card calls onClick.
 */
@Composable
fun RouteItem(
    route: RouteItemData,
    onClick: () -> Unit
) {
    // Remembered per onClick, so clickable receives the same lambda across recompositions until
    // onClick itself changes.
    val onRouteListScreen = remember(onClick) { { onClick() } }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onRouteListScreen
            ),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.surface)
    ) {
        RouteItemContent(route = route)
    }
}

/**
 * Empty-state column with a centred message and a full-width button that calls onStartRun.
 */
@Composable
fun StartRunEmptyState(
    onStartRun: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "No GPS routes yet",
            color = ColorPalette.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Button(
            onClick = onStartRun,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.primary)
        ) {
            Text(text = "Start Run")
        }
    }
}

/**
 * Registers a predictive back callback with the dispatcher from LocalOnBackPressedDispatcherOwner
 * for the current lifecycle owner. It keeps the callback's handler, scope and enabled flag current
 * across recompositions. Composing it without a dispatcher owner fails through error().
 */
@Composable
fun BackHandlerEffect(enabled: Boolean, onBack: suspend (progress: Flow<BackEventCompat>) -> Unit) {
    // rememberUpdatedState exposes the latest onBack to the callback, which is created only once
    // below.
    val currentOnBack = rememberUpdatedState(onBack)
    val onBackScope = rememberCoroutineScope()
    // Built once from the first enabled value. Later changes reach this instance through the
    // effects below instead of recreating it, so its registration stays in place.
    val backCallback = remember {
        PredictiveBackCallback(enabled).also {
            it.onBackScope = onBackScope
            it.currentOnBack = currentOnBack.value
        }
    }
    // A remember block with keys runs during composition only when the handler or the scope
    // changes, and it pushes the new values into the existing callback.
    remember(currentOnBack.value, onBackScope) {
        backCallback.currentOnBack = currentOnBack.value
        backCallback.onBackScope = onBackScope
    }
    LaunchedEffect(enabled) {
        backCallback.isEnabled = enabled
    }
    val dispatcher = LocalOnBackPressedDispatcherOwner.current ?: error(
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    )
    val onBackDispatcher = dispatcher.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    // Adding the callback with lifecycleOwner ties it to that lifecycle. onDispose removes it, and
    // a new owner or dispatcher disposes this registration and registers the callback again.
    DisposableEffect(lifecycleOwner, onBackDispatcher) {
        onBackDispatcher.addCallback(lifecycleOwner, backCallback)
        onDispose { backCallback.remove() }
    }
}

/**
 * A dimmed 10 sp label stacked above a 12 sp medium-weight value drawn in valueColor.
 */
@Composable
fun LabeledValueRow(label: String, value: String, valueColor: Color) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            color = ColorPalette.onSurface.copy(alpha = 0.7f),
            fontSize = 10.sp
        )
        Text(
            text = value,
            color = valueColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Reads Main-pass events until one arrives in which every change went up, whether or not the
 * change was consumed, and returns that event. all() is true on an empty list, so an event with no
 * changes also ends the wait.
 */
suspend fun awaitPointerEventsOnMain(
    pointerScope: AwaitPointerEventScope
): PointerEvent {
    var event = pointerScope.awaitPointerEvent(PointerEventPass.Main)
    while (!event.changes.all { it.changedToUpIgnoreConsumed() }) {
        event = pointerScope.awaitPointerEvent(PointerEventPass.Main)
    }
    return event
}

/**
 * Handles a mouse press in a text field. It counts successive clicks to choose no adjustment, word
 * or paragraph selection, starts selecting at the press, and then follows the drag until the
 * pointer is released.
 */
suspend fun AwaitPointerEventScope.mouseSelection(
    observer: TextFieldMouseSelectionObserver,
    clickCounter: ClickCounter,
    down: PointerEvent
) {
    val viewConfig = clickCounter.viewConfiguration
    val prevClick = clickCounter.prevClick
    val newClick = down.changes[0]
    // A press extends the click series only when it comes within the double-tap timeout of the
    // previous press and lands within slop of it; mouse presses use touchSlop scaled by
    // mouseSlopMultiplier. Example: a second press at the same spot, inside the timeout, makes
    // clicks 2 and selects by word; a third such press, or any later one, selects by paragraph.
    if (prevClick != null && newClick.uptimeMillis - prevClick.uptimeMillis < viewConfig.doubleTapTimeoutMillis) {
        val slop = if (prevClick.type == PointerType.Mouse) {
            viewConfig.touchSlop * mouseSlopMultiplier
        } else {
            viewConfig.touchSlop
        }
        if ((prevClick.position - newClick.position).getDistance() < slop) {
            clickCounter.clicks++
        } else {
            clickCounter.clicks = 1
        }
    } else {
        clickCounter.clicks = 1
    }
    // Stored even when the series resets, so the next press is compared against this one.
    clickCounter.prevClick = newClick

    val downChange = down.changes[0]
    val adjustment = when (clickCounter.clicks) {
        1 -> SelectionAdjustment.None
        2 -> SelectionAdjustment.Word
        else -> SelectionAdjustment.Paragraph
    }
    val downPosition = downChange.position
    val manager = observer.manager
    val layoutState = manager.state
    // Selection starts only when the manager is enabled, the text is non-empty and a layout result
    // exists. Otherwise the press is left alone and the drag is not tracked.
    val started = if (manager.enabled && manager.value.text.isNotEmpty() &&
        layoutState != null && layoutState.layoutResult != null
    ) {
        manager.focusRequester?.requestFocus(FocusDirection.Enter)
        manager.dragBeginPosition = downPosition
        manager.previousRawDragOffset = -1
        manager.enterSelectionMode(true)
        observer.updateSelection(manager.value, manager.dragBeginPosition, true, adjustment)
        true
    } else {
        false
    }
    if (!started) return

    // drag returns true when the pointer lifts normally. Each move is consumed only when
    // observer.onDrag reports that it handled it, and on a normal lift the up change is consumed
    // as well.
    val shouldConsumeUp = drag(downChange.id) {
        if (observer.onDrag(it.position, adjustment)) it.consume()
    }
    if (shouldConsumeUp) {
        currentEvent.changes.forEach { if (it.changedToUp()) it.consume() }
    }
}

/**
 * Finds the item whose vertical span [top, bottom) contains position and clamps the ends: 0 or
 * less gives index 0, and a value at or past the last bottom gives the last index. Example with
 * spans [0,20) and [20,40): 25 gives 1, and 40 also gives 1. A position in a gap between spans
 * yields a negative insertion result.
 */
fun findIndexForFraction(items: ArrayList<LineRange>, position: Float): Int {
    if (position <= 0f) return 0
    if (position >= items.last().bottom) return items.lastIndex

    return items.binarySearch {
        when {
            it.top > position -> 1
            it.bottom <= position -> -1
            else -> 0
        }
    }
}

/**
 * Deletes everything inside directory, depth first, and leaves directory itself in place; each
 * subdirectory is emptied by recursion before fileSystem.delete removes it. A directory that does
 * not exist ends the call quietly.
 */
fun center(fileSystem: FileSystem, directory: Path) {
    val children = try {
        fileSystem.list(directory)
    } catch (_: FileNotFoundException) {
        return
    }

    // A failed child does not stop the rest. Every child is still attempted, and only the first
    // IOException is rethrown at the end; later ones are dropped.
    var firstException: IOException? = null
    for (child in children) {
        try {
            if (fileSystem.metadata(child).isDirectory) {
                center(fileSystem, child)
            }
            fileSystem.delete(child)
        } catch (e: IOException) {
            if (firstException == null) firstException = e
        }
    }

    firstException?.let { throw it }
}

/**
 * True when no change in the event is still pressed, which includes an event with no changes at
 * all.
 */
fun allPointersUp(event: PointerEvent): Boolean {
    val changes = event.changes
    for (index in 0 until changes.size) {
        if (changes[index].pressed) return false
    }
    return true
}

/**
 * Builds the 24 by 24 filled edit icon from path data when cachedEditIcon is null and stores it
 * there, so later calls return that instance.
 */
fun getEditIcon(): ImageVector = cachedEditIcon ?: ImageVector.Builder(
    name = "Filled.Edit",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f
).apply {
    path(fill = SolidColor(Color.Black)) {
        moveTo(3f, 17.25f)
        verticalLineTo(21f)
        horizontalLineToRelative(3.75f)
        lineTo(17.81f, 9.94f)
        lineToRelative(-3.75f, -3.75f)
        lineTo(3f, 17.25f)
        close()
        moveTo(20.71f, 7.04f)
        curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
        lineToRelative(-2.34f, -2.34f)
        curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
        lineToRelative(-1.83f, 1.83f)
        lineToRelative(3.75f, 3.75f)
        lineToRelative(1.83f, -1.83f)
        close()
    }
}.build().also { cachedEditIcon = it }

/**
 * Lazy sequence that yields this destination and then each parent in turn; it ends after the first
 * destination whose parent is null.
 */
fun NavDestination.destinationHierarchy(): Sequence<NavDestination> =
    generateSequence(this) { it.parent }

/**
 * Opens a private SharedPreferences file under a fixed name through the application context,
 * falling back to the given context when applicationContext is null.
 */
fun getMessagingPreferences(context: Context): SharedPreferences = (context.applicationContext
    ?: context).getSharedPreferences(
    "com.google.firebase.messaging",
    Context.MODE_PRIVATE
)

/**
 * Throws IllegalArgumentException when key holds no Bundle, because getBundle returns null whether
 * the value is absent, null or of another type.
 */
fun getRequiredBundle(key: String, bundle: Bundle): Bundle =
    bundle.getBundle(key)
        ?: throw IllegalArgumentException(
            "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. " +
                    "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
        )

/**
 * Collects the view model's state, search query and selected tab as Compose state, so changes to
 * them recompose the screen. Passes the state, the tab and the view model to RouteListContent
 * inside a Scaffold topped by RouteListTopBar; the String a route selection reports there is
 * forwarded to onReady.
 */
@Composable
fun RouteListScreen(
    modifier: Modifier = Modifier,
    viewModel: RouteListViewModel = hiltViewModel(),
    onReady: (String) -> Unit,
    onCancel: () -> Unit
) {
    val routeListState by viewModel.state.collectAsState()
    viewModel.searchQuery.collectAsState()
    val selectedTab by viewModel.selectedTab.collectAsState()

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { RouteListTopBar() },
        containerColor = ColorPalette.background
    ) {
        RouteListContent(
            routeListState = routeListState,
            onCancel = onCancel,
            onRouteSelected = onReady,
            viewModel = viewModel,
            selectedTab = selectedTab
        )
    }
}

/**
 * Creates a NavHostController outside composition and registers the navigators for Compose graphs,
 * composable destinations and dialogs before it is returned for use.
 */
fun createNavController(context: Context): NavHostController {
    val navController = NavHostController(context)

    val navigatorProvider = navController.navigatorProvider
    // The graph navigator receives the provider itself, which lets nested graphs reach the other
    // navigators registered on it.
    navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))

    navController.navigatorProvider.addNavigator(ComposeNavigator())

    navController.navigatorProvider.addNavigator(DialogNavigator())

    return navController
}

/**
 * Zero-elevation, square-cornered card whose content receives the start, add-exercise and shield
 * callbacks directly.
 */
@Composable
fun WorkoutStartOptions(
    onStartWorkout: () -> Unit,
    onAddExercise: () -> Unit,
    onUseShield: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Built but not shown; the card content only receives the callbacks.
    val quickActions = buildList {
        // The play and shield icons are stored in cachedVectorIcon and cachedIcon after they are
        // first built, so later compositions reuse those ImageVectors instead of rebuilding the
        // path data.
        add(
            QuickAction(
                id = "button_start_workout",
                icon = cachedVectorIcon ?: ImageVector.Builder(
                    name = "Filled.PlayArrow",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f
                ).apply {
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(8f, 5f)
                        verticalLineToRelative(14f)
                        lineToRelative(11f, -7f)
                        close()
                    }
                }.build().also { cachedVectorIcon = it },
                title = "Start Workout",
                subtitle = "Begin your session",
                isPrimary = true,
            )
        )

        add(
            QuickAction(
                id = "button_use_shield",
                icon = cachedIcon ?: ImageVector.Builder(
                    name = "Filled.Favorite",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f
                ).apply {
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(12f, 21.35f)
                        lineToRelative(-1.45f, -1.32f)
                        curveTo(5.4f, 15.36f, 2f, 12.28f, 2f, 8.5f)
                        curveTo(2f, 5.42f, 4.42f, 3f, 7.5f, 3f)
                        curveToRelative(1.74f, 0f, 3.41f, 0.81f, 4.5f, 2.09f)
                        curveTo(13.09f, 3.81f, 14.76f, 3f, 16.5f, 3f)
                        curveTo(19.58f, 3f, 22f, 5.42f, 22f, 8.5f)
                        curveToRelative(0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
                        lineTo(12f, 21.35f)
                        close()
                    }
                }.build().also { cachedIcon = it },
                title = "Use Shield",
                subtitle = "Protect your progress",
                isPrimary = false
            )
        )

        add(
            QuickAction(
                id = "button_schedule_workout",
                icon = WorkoutStartOptionsIcons.schedule(),
                title = "Schedule",
                subtitle = "Plan your workout",
                isPrimary = false
            )
        )

        add(
            QuickAction(
                id = "button_add_exercise",
                icon = WorkoutStartOptionsIcons.addExercise(),
                title = "Add Exercise",
                subtitle = "Customize routine",
                isPrimary = false
            )
        )
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        WorkoutStartOptionsContent(onStartWorkout, onAddExercise, onUseShield)
    }
}

/**
 * Full-width clickable card that shows one subtype through WorkoutSubtypeContent.
 */
@Composable
fun SubtypeButton(
    subtype: WorkoutSubtype,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered per onClick, so the click lambda stays the same until the caller passes a new
    // one.
    val clickAction = remember(onClick) { { onClick() } }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = clickAction),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        WorkoutSubtypeContent(subtype = subtype)
    }
}

/**
 * Runs one long-press drag for text. It waits for a long press on the first pointer and, when that
 * press stayed within slop of the touch-down, reports start, each move delta, and then stop on a
 * normal lift or cancel otherwise. A null long press means the pointer lifted or was consumed
 * first, and nothing is reported.
 */
suspend fun AwaitPointerEventScope.runUntilCancelled(
    observer: TextDragObserver,
    down: PointerEvent
) {
    try {
        val firstDown = down.changes.first()
        val longPress = awaitLongPressOrCancellation(firstDown.id) ?: return
        val slop = if (firstDown.type == PointerType.Mouse) {
            viewConfiguration.touchSlop * mouseSlopMultiplier
        } else {
            viewConfiguration.touchSlop
        }
        // A long press that moved too far from the first touch does not start a drag.
        if ((firstDown.position - longPress.position).getDistance() >= slop) {
            return
        }
        observer.onStart(longPress.position)
        // Each move is passed to the observer as a delta from positionChange and is consumed.
        val dragCompleted = drag(longPress.id) {
            observer.onDrag(it.positionChange())
            it.consume()
        }
        if (dragCompleted) {
            currentEvent.changes.forEach { if (it.changedToUp()) it.consume() }
            observer.onStop()
        } else {
            observer.onCancel()
        }
    } catch (cce: CancellationException) {
        observer.onCancel()
        throw cce
    }
}

/**
 * Lays out one SubtypeButton per subtype in a lazy grid whose columns come from FlowRowState, with
 * 2 dp gaps; each button reports its own subtype when clicked.
 */
@Composable
fun WorkoutSubtypeChips(
    workoutSubtypes: List<WorkoutSubtype>,
    onWorkoutSubtypeSelected: (WorkoutSubtype) -> Unit,
    modifier: Modifier
) {
    val flowRowStateWithModifier = FlowRowState()
    LazyVerticalGrid(
        columns = flowRowStateWithModifier,
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        items(workoutSubtypes) { subtype ->
            SubtypeButton(
                subtype = subtype,
                onClick = { onWorkoutSubtypeSelected(subtype) }
            )
        }
    }
}

/**
 * Wraps one lazy item in a SaveableStateProvider keyed by key, so saved state inside the item is
 * kept while it is out of composition and restored when an item with the same key returns.
 * saveableStateHolder is cast, so any other type throws ClassCastException.
 */
@Composable
fun SaveableItem(
    itemProvider: LazyLayoutItemProvider,
    saveableStateHolder: Any,
    index: Int,
    key: Any
) {
    (saveableStateHolder as SaveableStateHolder).SaveableStateProvider(key) {
        itemProvider.Item(index, key)
    }
}

/**
 * Applies DataStore migrations inside one updateData call, in list order, each receiving the data
 * the earlier ones produced; a migration whose shouldMigrate returns false is skipped. Clean-ups
 * run only after updateData returns, so an exception from it leaves them uncalled. Example: with A
 * applying and B not, the data becomes A.migrate(start) and only A.cleanUp runs.
 */
suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, api: InitializerApi<T>) {
    val cleanUps = ArrayList<suspend () -> Unit>()
    api.updateData { startingData ->
        var data = startingData
        for (migration in migrations) {
            if (migration.shouldMigrate(data)) {
                cleanUps.add { migration.cleanUp() }
                data = migration.migrate(data)
            }
        }
        data
    }

    // Every clean-up runs; later failures are attached to the first one.
    var cleanUpFailure: Throwable? = null
    for (cleanUp in cleanUps) {
        try {
            cleanUp()
        } catch (e: Throwable) {
            val failure = cleanUpFailure
            if (failure == null) {
                cleanUpFailure = e
            } else {
                failure.addSuppressed(e)
            }
        }
    }
    cleanUpFailure?.let { throw it }
}

/**
 * Throws NullPointerException for null and otherwise returns without effect.
 */
fun checkNonNullProvided(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Shows the workout setup content inside WorkoutBottomSheet and forwards the state and each change
 * callback. Most callbacks default to no-ops, so callers pass only those they handle;
 * onStartWorkout and onDismiss are required.
 */
@Composable
fun WorkoutTypeSheet(
    state: WorkoutSetupState,
    workoutType: WorkoutType,
    workoutSubtype: WorkoutSubtype,
    isVisible: Boolean = false,
    onWorkoutTypeSelected: (WorkoutType) -> Unit = {},
    onWorkoutSubtypeSelected: (WorkoutSubtype) -> Unit = {},
    onDurationChange: (Int) -> Unit = {},
    onDistanceChange: (Int) -> Unit = {},
    onIntensityChange: (Int) -> Unit = {},
    onSetsChange: (Int) -> Unit = {},
    onRepsChange: (Int) -> Unit = {},
    onWeightChange: (Int) -> Unit = {},
    onRestTimeChange: (Int) -> Unit = {},
    onNotesChange: (String) -> Unit = {},
    onReminderChange: (Int) -> Unit = {},
    onReset: () -> Unit = {},
    onTargetChange: (Int) -> Unit = {},
    onStartWorkout: (WorkoutSubtype) -> Unit,
    onDismiss: () -> Unit
) {
    WorkoutBottomSheet(onDismiss = onDismiss) {
        WorkoutSetupSheetContent(
            workoutType = workoutType,
            state = state,
            onRepsChange = onRepsChange,
            onReset = onReset,
            isVisible = isVisible,
            onStartWorkout = onStartWorkout,
            onTargetChange = onTargetChange,
            onWeightChange = onWeightChange,
            onRestTimeChange = onRestTimeChange,
            onNotesChange = onNotesChange,
            onReminderChange = onReminderChange,
            onWorkoutTypeSelected = onWorkoutTypeSelected,
            onWorkoutSubtypeSelected = onWorkoutSubtypeSelected,
            onDurationChange = onDurationChange,
            onDistanceChange = onDistanceChange,
            onIntensityChange = onIntensityChange,
            onSetsChange = onSetsChange
        )
    }
}

/**
 * Packs x's raw bits into the upper 32 bits and y's into the lower 32, keeping NaN payloads as
 * they are. The mask on y is needed because toLong sign-extends: a y with the sign bit set, such
 * as any negative value, would otherwise fill the upper half with ones and overwrite x.
 */
fun packFloatBits(x: Float, y: Float): Long {
    return (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
        y
    ).toLong() and 0xFFFFFFFFL)
}
