/*
 * Runs one of fourteen numbered actions, or a default one, through a single Function1 shape. The
 * selector picks the branch, and that branch decides how receiver, extra and the argument p1 are
 * cast, so a selector paired with mismatched arguments fails with ClassCastException. Some
 * branches add entries to a list scope for the history, editor and session screens. Others copy
 * SessionState or MapState, pass text or workout parameters to view models or callbacks, or load
 * and store map settings in the "osmdroid" SharedPreferences file. The three constructor values
 * are fixed, so each instance performs the same branch on every call.
 */
package app.workout

import O1.b_2
import U.E_2
import U.J0_2
import U.W_2
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.w_2
import app.distance.DistanceViewModel
import app.distance.SetDistance
import app.editor.EditorContent
import app.editor.EditorSingletons
import app.editor.EditorState
import app.editor.EditorViewModel
import app.editor.StateContent
import app.history.ContentTypes
import app.history.HistorySingletons
import app.history.HistoryState
import app.history.ItemContent
import app.history.ItemsContent
import app.workout.summary.PhotoSelected
import app.workout.summary.WorkoutEditViewModel
import app.map.MapState
import app.map.RoutePoint
import app.overlay.MapLayer
import app.parameters.WorkoutParameters
import app.session.SessionContent
import app.session.SessionSingletons
import app.session.SessionState
import app.session.SessionViewModel
import app.setup.SetupState
import app.setup.SetupViewModel
import app.dashboard.StartWorkout
import app.tracking.Tracker
import app.ui.base.ListContent
import app.ui.effects.LayerDisposal
import app.ui.lifecycle.ObserverDisposal
import domain.model.Workout
import domain.model.WorkoutArguments
import domain.model.WorkoutPlan
import domain.model.WorkoutSummary
import java.io.File
import java.time.Instant

/**
 * The callers choose selector, receiver and extra together. Nothing checks that they match, so a
 * pairing that does not fit surfaces only when invoke runs.
 */
class ScreenActionHandler(
    val selector: Int,
    val receiver: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {
    /**
     * Generic casts such as ArrayList<Workout> or Function1<WorkoutArguments, Any?> are checked
     * only against the raw class. A list or function of the wrong element type fails later, where
     * it is used, rather than here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            val history = receiver as WorkoutHistory
            val workoutId = extra as String
            val preferences = p1 as b_2
            // Order matters: the id is written under lastIdKey on preferences before removeId is
            // called with the same preferences object.
            preferences.e(WorkoutHistory.lastIdKey, workoutId)
            history.removeId(preferences, workoutId)
            null
        }
        1 -> {
            val context = receiver as Context
            val thresholds = extra as Array<MapLayer>
            // The argument is cast but not otherwise used. The branch relies only on the context
            // and the layer array.
            p1 as E_2
            val configuration = W5.a_2.x()
            val sharedPreferences = context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE)
            val requestProperties = configuration.h
            // The identifier becomes "package/versionCode" when the package lookup succeeds. If it
            // throws NameNotFoundException, the bare package name is kept.
            var packageName = context.packageName
            try {
                packageName = packageName + "/" +
                    context.packageManager.getPackageInfo(packageName, 128).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                // The bare package name is used.
            }
            configuration.D = packageName
            val basePath = sharedPreferences.getString("osmdroid.basePath", null)
            // Stored settings are trusted only when a base path was saved and that directory still
            // exists. A saved path whose folder has been deleted falls through to the branch that
            // rebuilds defaults.
            if (basePath != null && File(basePath).exists()) {
                // Settings stored earlier are loaded back.
                configuration.q = File(
                    sharedPreferences.getString("osmdroid.basePath", configuration.c(context).absolutePath)!!
                )
                configuration.r = File(
                    sharedPreferences.getString("osmdroid.cachePath", configuration.d(context).absolutePath)!!
                )
                configuration.b = sharedPreferences.getBoolean("osmdroid.DebugMode", configuration.b)
                configuration.e = sharedPreferences.getBoolean("osmdroid.DebugDownloading", configuration.e)
                configuration.c = sharedPreferences.getBoolean("osmdroid.DebugMapView", configuration.c)
                configuration.d = sharedPreferences.getBoolean("osmdroid.DebugTileProvider", configuration.d)
                configuration.f = sharedPreferences.getBoolean("osmdroid.HardwareAcceleration", configuration.f)
                configuration.g = sharedPreferences.getString("osmdroid.userAgentValue", context.packageName)
                if (requestProperties != null) {
                    requestProperties.clear()
                    for (key in sharedPreferences.all.keys) {
                        if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                            // The prefix "osmdroid.additionalHttpRequestProperty." is 39
                            // characters, so substring(39) keeps only the header name. A key
                            // stored with a null string puts a null value into the map.
                            requestProperties[key.substring(39)] = sharedPreferences.getString(key, null)
                        }
                    }
                }
                configuration.a = sharedPreferences.getLong("osmdroid.gpsWaitTime", configuration.a)
                configuration.j =
                    sharedPreferences.getInt("osmdroid.tileDownloadThreads", configuration.j.toInt()).toShort()
                configuration.k =
                    sharedPreferences.getInt("osmdroid.tileFileSystemThreads", configuration.k.toInt()).toShort()
                configuration.l =
                    sharedPreferences.getInt("osmdroid.tileDownloadMaxQueueSize", configuration.l.toInt()).toShort()
                configuration.m =
                    sharedPreferences.getInt("osmdroid.tileFileSystemMaxQueueSize", configuration.m.toInt()).toShort()
                val extendedDuration =
                    sharedPreferences.getLong("osmdroid.ExpirationExtendedDuration", configuration.s)
                // A negative stored duration is clamped to 0. For example, -500 becomes 0, while
                // 3600 is kept as is.
                if (extendedDuration < 0L) {
                    configuration.s = 0L
                } else {
                    configuration.s = extendedDuration
                }
                configuration.w = sharedPreferences.getBoolean("osmdroid.mapViewRecycler", configuration.w)
                configuration.u = sharedPreferences.getInt("osmdroid.ZoomSpeedDefault", configuration.u)
                configuration.v = sharedPreferences.getInt("osmdroid.animationSpeedShort", configuration.v)
                configuration.x =
                    sharedPreferences.getInt("osmdroid.cacheTileOvershoot", configuration.x.toInt()).toShort()
                configuration.B =
                    sharedPreferences.getBoolean("osmdroid.TileDownloaderFollowRedirects", configuration.B)
                configuration.C = sharedPreferences.getBoolean("osmdroid.enforceTileSystemBounds", false)
                // The override is changed only when the key is present. A stored -1 means "no
                // override" and becomes null; an absent key leaves t untouched.
                if (sharedPreferences.contains("osmdroid.ExpirationOverride")) {
                    val expirationOverride = sharedPreferences.getLong("osmdroid.ExpirationOverride", -1L)
                    configuration.t = expirationOverride
                    if (expirationOverride == -1L) {
                        configuration.t = null
                    }
                }
            } else {
                // No usable stored settings: pick the paths and store the defaults.
                var baseDirectory = configuration.c(context)
                var tileDirectory = configuration.d(context)
                // The fallback is used when the default base directory is missing or x0.c_2.Y
                // returns false for it. In that case both paths move under the app's filesDir, and
                // the tiles folder is created.
                if (!baseDirectory.exists() || !x0.c_2.Y(baseDirectory)) {
                    baseDirectory = File(context.filesDir, "osmdroid")
                    tileDirectory = File(baseDirectory, "tiles")
                    tileDirectory.mkdirs()
                }
                val editor = sharedPreferences.edit()
                editor.putString("osmdroid.basePath", baseDirectory.absolutePath)
                editor.putString("osmdroid.cachePath", tileDirectory.absolutePath)
                editor.apply()
                configuration.q = baseDirectory
                configuration.r = tileDirectory
                configuration.g = context.packageName
                // This second editor writes paths from configuration.c(null) and
                // configuration.d(null) under the same keys the first editor just set. Whichever
                // apply is committed last decides the stored paths.
                val defaultsEditor = sharedPreferences.edit()
                defaultsEditor.putString("osmdroid.basePath", configuration.c(null).absolutePath)
                defaultsEditor.putString("osmdroid.cachePath", configuration.d(null).absolutePath)
                defaultsEditor.putBoolean("osmdroid.DebugMode", configuration.b)
                defaultsEditor.putBoolean("osmdroid.DebugDownloading", configuration.e)
                defaultsEditor.putBoolean("osmdroid.DebugMapView", configuration.c)
                defaultsEditor.putBoolean("osmdroid.DebugTileProvider", configuration.d)
                defaultsEditor.putBoolean("osmdroid.HardwareAcceleration", configuration.f)
                defaultsEditor.putBoolean("osmdroid.TileDownloaderFollowRedirects", configuration.B)
                defaultsEditor.putString("osmdroid.userAgentValue", configuration.g)
                // Old header entries are removed before the current ones are written. A header
                // dropped from requestProperties therefore does not survive in storage.
                for (key in sharedPreferences.all.keys) {
                    if (key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                        defaultsEditor.remove(key)
                    }
                }
                for ((key, value) in requestProperties) {
                    defaultsEditor.putString("osmdroid.additionalHttpRequestProperty." + key, value)
                }
                defaultsEditor.putLong("osmdroid.gpsWaitTime", configuration.a)
                defaultsEditor.putInt("osmdroid.cacheMapTileCount", configuration.i.toInt())
                defaultsEditor.putInt("osmdroid.tileDownloadThreads", configuration.j.toInt())
                defaultsEditor.putInt("osmdroid.tileFileSystemThreads", configuration.k.toInt())
                defaultsEditor.putInt("osmdroid.tileDownloadMaxQueueSize", configuration.l.toInt())
                defaultsEditor.putInt("osmdroid.tileFileSystemMaxQueueSize", configuration.m.toInt())
                defaultsEditor.putLong("osmdroid.ExpirationExtendedDuration", configuration.s)
                val expirationOverride = configuration.t
                // A null override is not written at all. This matches the read side, where a
                // missing key leaves the value unchanged.
                if (expirationOverride != null) {
                    defaultsEditor.putLong("osmdroid.ExpirationOverride", expirationOverride)
                }
                defaultsEditor.putInt("osmdroid.ZoomSpeedDefault", configuration.u)
                defaultsEditor.putInt("osmdroid.animationSpeedShort", configuration.v)
                defaultsEditor.putBoolean("osmdroid.mapViewRecycler", configuration.w)
                defaultsEditor.putInt("osmdroid.cacheTileOvershoot", configuration.x.toInt())
                defaultsEditor.putBoolean("osmdroid.enforceTileSystemBounds", configuration.C)
                defaultsEditor.apply()
            }
            // The cache limits are lowered when they exceed the free space plus the current cache.
            val cacheFile = File(configuration.d(null).absolutePath + File.separator + "cache.db")
            val cacheSize = if (cacheFile.exists()) cacheFile.length() else 0L
            val freeSpace = configuration.d(null).freeSpace
            val maxCacheSize = configuration.n
            // The current cache file counts as reusable space. For example, with n at 600 MB, 400
            // MB free and a 100 MB cache, available is 500 MB, so n becomes 475 MB and o becomes
            // 450 MB.
            val availableSpace = freeSpace + cacheSize
            if (maxCacheSize > availableSpace) {
                val available = availableSpace.toDouble()
                configuration.n = (0.95 * available).toLong()
                configuration.o = (available * 0.9).toLong()
            }
            // These two assignments run after either branch, so the paths loaded or stored above
            // are always replaced by filesDir and cacheDir/osmdroid.
            configuration.q = context.filesDir
            configuration.r = File(context.cacheDir, "osmdroid")
            LayerDisposal(5, thresholds)
        }
        2 -> {
            val state = receiver as HistoryState
            val onEndWorkoutClick = extra as Function1<*, *>
            val scope = p1 as D.j
            // The extra leading entry is added only on page 0. Other pages show just the grouped
            // workouts.
            if (state.page == 0) {
                D.j.g0(scope, HistorySingletons.second)
            }
            // groupBy keeps groups in the order each period first appears, and each group yields a
            // header entry followed by its list. An empty workout list adds nothing here.
            state.workouts.groupBy { it.period }.forEach { (timePeriod, workouts) ->
                D.j.g0(scope, c0.a_2(-499950665, true, ItemContent(0, timePeriod)))
                D.j.g0(scope, c0.a_2(2034371310, true, ListContent(1, workouts, onEndWorkoutClick)))
            }
            Unit
        }
        3 -> {
            val editorState = receiver as J0_2<*>
            val viewModel = extra as EditorViewModel
            val scope = p1 as D.j
            D.j.g0(scope, EditorSingletons.first)
            D.j.g0(scope, c0.a_2(-1099640778, true, StateContent(editorState, 0)))
            D.j.g0(scope, EditorSingletons.second)
            // Only ordinal 0 adds the editing sections. Ordinal 1 leaves just the three entries
            // added above, and any other ordinal throws.
            when ((editorState.value as EditorState).mode.ordinal) {
                0 -> {
                    D.j.g0(scope, c0.a_2(-651747755, true, EditorContent(viewModel, editorState, 0)))
                    D.j.g0(scope, EditorSingletons.third)
                    D.j.g0(scope, c0.a_2(1884100637, true, EditorContent(viewModel, editorState, 1)))
                    D.j.g0(scope, EditorSingletons.fourth)
                    if ((editorState.value as EditorState).selection != null) {
                        D.j.g0(scope, c0.a_2(641857306, true, EditorContent(viewModel, editorState, 2)))
                        D.j.g0(scope, EditorSingletons.fifth)
                    }
                    // When selection is null, neither the items section nor the empty placeholder
                    // is added. The two else-if checks split a non-null selection by whether items
                    // is empty.
                    if ((editorState.value as EditorState).selection != null &&
                        !(editorState.value as EditorState).items.isEmpty()
                    ) {
                        D.j.g0(scope, c0.a_2(-1847705789, true, EditorContent(viewModel, editorState, 3)))
                    } else if ((editorState.value as EditorState).selection != null &&
                        (editorState.value as EditorState).items.isEmpty()
                    ) {
                        D.j.g0(scope, c0.a_2(615516986, true, ItemContent(1, viewModel)))
                    }
                }
                1 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        4 -> {
            val modifier = receiver as J0_2<*>
            val dimension = extra as SessionViewModel
            val scope = p1 as D.j
            D.j.g0(scope, c0.a_2(-1356527780, true, StateContent(modifier, 2)))
            D.j.g0(scope, c0.a_2(-1339702971, true, SessionContent(1, modifier, dimension)))
            val value = modifier.value as SessionState
            // Upcoming entries are those after position. For example, five entries at position 1
            // give drop(2), which leaves three. At the last position the list is empty, and both
            // the header and the items are skipped.
            if (!value.entries.drop(value.position + 1).isEmpty()) {
                D.j.g0(scope, SessionSingletons.first)
                val current = modifier.value as SessionState
                val upcoming = current.entries.drop(current.position + 1)
                val size = upcoming.size
                val contentTypes = ContentTypes(upcoming, 3)
                val itemsContent = ItemsContent(upcoming, modifier, 3)
                val content = c0.a_2(-1091073711, true, itemsContent)
                // The count passed to scope.e.b is the size of the upcoming list computed just
                // above. It must match the list given to ContentTypes and ItemsContent.
                scope.e.b(size, D.g_2(null, contentTypes, content))
            }
            D.j.g0(scope, c0.a_2(231531812, true, ItemContent(3, dimension)))
            D.j.g0(scope, c0.a_2(1802766595, true, SessionContent(2, modifier, dimension)))
            D.j.g0(scope, SessionSingletons.third)
            Unit
        }
        // Only arguments and entries change; every other SessionState field is carried over from
        // p1.
        5 ->
            (p1 as SessionState).copy(
                arguments = receiver as WorkoutArguments,
                entries = extra as ArrayList<Workout>
            )
        // Sets isReady to true and takes count from the summary, replacing the entries list at the
        // same time.
        6 ->
            (p1 as SessionState).copy(
                entries = receiver as ArrayList<Workout>,
                isReady = true,
                count = (extra as WorkoutSummary).count
            )
        7 -> {
            val parameters = receiver as SetupViewModel
            val setupState = extra as J0_2<*>
            val workoutParameters = p1 as WorkoutParameters
            // Both subtype and plan must already be set in the setup state. Otherwise the !!
            // throws NullPointerException before any event is sent.
            val subtype = (setupState.value as SetupState).subtype!!
            val plan = (setupState.value as SetupState).plan!!
            val arguments =
                WorkoutArguments(
                    subtype,
                    plan,
                    Instant.now(),
                    workoutParameters.primaryOption,
                    workoutParameters.secondaryOption,
                    workoutParameters.mode,
                    workoutParameters.label,
                    workoutParameters.extraOption,
                    workoutParameters.items
                )
            parameters.onEvent(StartWorkout(arguments))
            Unit
        }
        8 -> {
            val visualTransformation = receiver as W_2<String>
            val error = extra as W_2<String?>
            // Any edit clears the error, even when the new text is itself invalid.
            visualTransformation.value = p1 as String
            error.value = null
            Unit
        }
        9 -> {
            val target = receiver as W_2<String>
            val visualTransformation = extra as DistanceViewModel
            val newValue = p1 as String
            target.value = newValue
            // The text is stored even when it does not parse. Only a parsable value reaches the
            // view model, multiplied by 1000: "5" becomes 5000.0 and "2.5" becomes 2500.0.
            val value = newValue.toFloatOrNull()
            if (value != null) {
                visualTransformation.onEvent(SetDistance(value * 1000.0F))
            }
            Unit
        }
        10 -> {
            val view = receiver as WorkoutPlan
            val activity = extra as Function1<WorkoutArguments, Any?>
            val metrics = p1 as WorkoutParameters
            // Unlike branch 7, the subtype comes from the plan itself, and the arguments go to a
            // callback instead of a view model.
            activity(
                WorkoutArguments(
                    view.subtype,
                    view,
                    Instant.now(),
                    metrics.primaryOption,
                    metrics.secondaryOption,
                    metrics.mode,
                    metrics.label,
                    metrics.extraOption,
                    metrics.items
                )
            )
            Unit
        }
        11 -> {
            val owner = receiver as w_2
            val tracker = extra as Tracker
            p1 as E_2
            // The observer is built from the tracker and passed to the owner's lifecycle. The
            // returned ObserverDisposal holds both the owner and the observer.
            val observer = e2.k_2(2, tracker)
            owner.lifecycle.a(observer)
            ObserverDisposal(7, owner, observer)
        }
        12 -> {
            val results = receiver as FloatArray
            val point = extra as RoutePoint
            val state = p1 as MapState
            // Only the first element of results is added. For example, a total of 1200.0 plus
            // results[0] of 35.5 gives 1235.5, and the point is appended to a new list.
            state.copy(
                totalDistance = state.totalDistance + results[0],
                points = state.points + point
            )
        }
        13 -> {
            val before = receiver as W_2<Uri?>
            val activateSpinner = extra as WorkoutEditViewModel
            // PhotoSelected is sent only when p1 is true and a uri is already held. A false value
            // or a null uri does nothing.
            if (p1 as Boolean) {
                val uri = before.value
                if (uri != null) {
                    activateSpinner.onEvent(PhotoSelected(uri.toString()))
                }
            }
            Unit
        }
        else -> {
            // Every selector other than 0 to 13 lands here. An unknown selector therefore casts
            // receiver to z5.c_2 and fails unless its arguments happen to fit.
            val state = receiver as z5.c_2
            val lastClickTime = extra as k6.b_2
            state.g.removeCallbacks(lastClickTime)
            Unit
        }
    }
}
