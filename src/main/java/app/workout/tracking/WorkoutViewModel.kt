/*
 * Runs an active workout. A once-a-second coroutine advances elapsed time and calories unless
 * paused, and for GPS workouts a fused location callback feeds position, distance and route into
 * the same state. Public calls emit events that onEvent handles. InitializeEvent stores the
 * arguments, starts the timer and creates the location client, which later start, resume and pause
 * calls rely on. Pause removes location updates and clears lastLocation, which the callback
 * shares. Stop cancels both sources and, if arguments were set, stores a WorkoutSummary and sends
 * a navigation effect.
 */
package app.workout.tracking

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.data.repository.LocationService
import holder.WorkoutSummaryDataHolder
import app.workout.ui.BaseViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import domain.model.RoutePoint
import domain.model.WorkoutSummary
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.Instant

class WorkoutViewModel(
    private val context: Context,
    private val locationService: LocationService,
    private val workoutSummaryDataHolder: WorkoutSummaryDataHolder
) : BaseViewModel<ActiveWorkoutState, WorkoutEvent>() {

    /**
     * Timer coroutine from InitializeEvent. It is cancelled on finish, on a repeated
     * InitializeEvent and in onCleared.
     */
    private var locationJob: Job? = null
    /**
     * Set only by an InitializeEvent with usesGps. While it is null, every location call here does
     * nothing.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationUpdateCallback? = null
    /**
     * Previous raw fix, which LocationUpdateCallback reads and advances to measure distance. When
     * it is null, the next fix only becomes the baseline.
     */
    var lastLocation: Location? = null

    override fun createInitialState(): ActiveWorkoutState =
        ActiveWorkoutState(null, null, 0, 0f, 0, false, 0, emptyList())

    fun dispatch(event: WorkoutEvent) = emit(event)

    /**
     * Only registers location updates again. Timing begins with InitializeEvent, not here.
     */
    fun start() = emit(ResetWorkoutAction)

    fun pause() = emit(SaveAction)

    fun resume() = emit(CountChanged)

    fun lap() = emit(DismissDialogAction)

    fun stop() = emit(FinishEvent)

    /** The map's first fix shows as the current position. */
    fun onMapMoved(latitude: Double, longitude: Double) =
        emit(UpdateLocationEvent(GeoLocation(latitude, longitude, System.currentTimeMillis())))

    override fun onEvent(event: WorkoutEvent) {
        when (event) {
            is InitializeEvent -> {
                val args = event.workoutArguments
                setState { copy(workoutArguments = args) }
                // Cancelling first stops a repeated InitializeEvent from running two timers, each
                // adding a second.
                locationJob?.cancel()
                locationJob = viewModelScope.launch {
                    // Counts the elapsed workout time while not paused
                    while (true) {
                        delay(1000)
                        if (!uiState.value.isPaused) {
                            // Time and calories move together: going from 59 to 60 seconds stores
                            // caloriesFor(60). Paused ticks still wait a second but change
                            // nothing.
                            setState { copy(elapsedTimeSeconds = elapsedTimeSeconds + 1, calories = caloriesFor(elapsedTimeSeconds + 1)) }
                        }
                    }
                }
                if (args.usesGps) {
                    fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
                    startLocationUpdates()
                }
            }

            is FinishEvent -> {
                locationJob?.cancel()
                locationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }

                val currentState = uiState.value
                val workoutArgs = currentState.workoutArguments
                val locations = currentState.routePoints

                // Without arguments, no summary is built and no effect is sent, though the timer
                // and updates have already stopped.
                if (workoutArgs != null) {
                    val endTime = Instant.now()
                    val routePoints: List<RoutePoint> = locations.map { RoutePoint(it.latitude, it.longitude, it.timestamp) }

                    // routeRecorded needs both a GPS workout and at least one route point, and a
                    // point is stored only after a move of over 5 m.
                    val summary = WorkoutSummary(
                        type = workoutArgs.type,
                        subtype = workoutArgs.subtype,
                        startTime = workoutArgs.startTime,
                        endTime = endTime,
                        durationSeconds = currentState.elapsedTimeSeconds,
                        distanceMeters = currentState.distanceMeters,
                        calories = currentState.calories,
                        routePoints = routePoints,
                        notes = "",
                        photos = emptyList(),
                        usesGps = workoutArgs.usesGps,
                        routeRecorded = workoutArgs.usesGps && locations.isNotEmpty()
                    )

                    // The summary is placed in the holder before the navigation effect is sent.
                    workoutSummaryDataHolder.summary = summary
                    sendEffect { WorkoutTrackingEffect.NavigateToWorkoutSummary }
                }
            }

            is UpdateLocationEvent -> {
                // Only the shown position changes. Distance and route are added by the callback
                // itself.
                setState(setLocationState(event.location))
            }

            is CountChanged -> {
                setState { copy(isPaused = false) }
                val args = uiState.value.workoutArguments
                // Non-GPS workouts just unpause. GPS workouts register a fresh callback whose
                // first fix only seeds lastLocation.
                if (args != null && args.usesGps) {
                    startLocationUpdates()
                }
            }

            is DismissDialogAction -> {
                // Each lap call adds one, and nothing else in the state changes.
                setState { copy(lapCount = lapCount + 1) }
            }

            is ResetWorkoutAction -> {
                startLocationUpdates()
            }

            is SaveAction -> {
                setState { copy(isPaused = true) }
                locationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
                // The first fix after resuming only seeds lastLocation again, so movement while
                // paused adds no distance.
                lastLocation = null
            }
        }
    }

    private fun startLocationUpdates() {
        // Without fine-location permission, nothing happens: no request, no callback and no
        // initial fix.
        if (ContextCompat.checkSelfPermission(locationService.context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {

            // High accuracy, one fix every 1000 ms and none faster than every 500 ms, which may
            // wait for an accurate fix.
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
                .apply {
                    setMinUpdateIntervalMillis(500)
                    setWaitForAccurateLocation(true)
                }
                .build()

            // A callback already registered is removed first, so only the new one receives fixes.
            locationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
            // Callbacks run on the main looper. Without a client, the new callback is stored but
            // never registered.
            locationCallback = LocationUpdateCallback(this).also { callback ->
                fusedLocationProviderClient?.requestLocationUpdates(
                    locationRequest,
                    callback,
                    Looper.getMainLooper()
                )
            }

            // The last known fix sets only the current position, not lastLocation or distance. A
            // null result dispatches nothing.
            fusedLocationProviderClient?.lastLocation?.addOnSuccessListener { location ->
                @Suppress("SENSELESS_COMPARISON")
                if (location != null) {
                    // Initial location update
                    dispatch(
                        UpdateLocationEvent(
                            GeoLocation(
                                latitude = location.latitude,
                                longitude = location.longitude,
                                timestamp = System.currentTimeMillis()
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onCleared() {
        // Stops the timer and unregisters the callback, so the fused provider no longer calls into
        // this cleared model.
        locationJob?.cancel()
        locationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
    }
}
