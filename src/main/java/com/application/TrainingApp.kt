package com.application

import android.app.Application
import app.flow.collectPrivacyEvents
import app.launcher.AppComponent
import com.zaltanex.ZaltaNexSettings
import config.AppContextModule
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TrainingApp : Application() {
    // The app's singletons: one database, one set of repositories and holders.
    val component by lazy { AppComponent(AppContextModule(this)) }

    override fun onCreate() {
        super.onCreate()
        // The plugin's events are logged for as long as the app runs; queued first, so it sees init's.
        MainScope().launch { collectPrivacyEvents() }
        // The privacy plugin starts with the app, its config built from the app's settings.
        ZaltaNexSettings.start(this)
    }
}
