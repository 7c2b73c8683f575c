/*
 * Hosts the app's Compose content and serves as Hilt's component owner. A context-available
 * listener registered at construction fills the holders and the repository. getComponentManager
 * builds the activity component once from TrainingApp's component.
 */
package com.application

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.data.repository.WorkoutRepository
import app.launcher.ActivityComponentImpl
import app.launcher.LaunchCallback
import app.launcher.MainContentLambda
import app.launcher.ScopedComponent
import com.zaltanex.ZaltaNex
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import holder.WorkoutArgumentsHolder
import holder.WorkoutSummaryDataHolder

// The app's single activity: injected by LaunchCallback kind 0 from the app's component, it shows the root NavHost.
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var injected = false
    /**
     * Must be assigned by injection before it is first read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workoutArgumentsHolder: WorkoutArgumentsHolder
    lateinit var workoutSummaryDataHolder: WorkoutSummaryDataHolder
    lateinit var workoutRepository: WorkoutRepository
    private var componentManager: ActivityComponentImpl? = null

    init {
        // Registered in init, so it is in place when super.onCreate dispatches context-available
        // listeners, before setContent runs.
        addOnContextAvailableListener(LaunchCallback(this, 0))
    }

    /**
     * Cached after the first call; the application must be a TrainingApp or the cast throws.
     */
    fun getComponentManager(): ActivityComponentImpl =
        componentManager ?: ActivityComponentImpl(
            (application as TrainingApp).component,
            ScopedComponent((application as TrainingApp).component),
        ).also { componentManager = it }

    override fun generatedComponent(): Any = getComponentManager()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppsFlyer's start needs the activity (the plugin's own init runs from TrainingApp).
        ZaltaNex.initializeAppsFlyerWithActivity(this)
        setContent { MainContentLambda(this, 1)() }
    }
}
