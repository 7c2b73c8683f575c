package com.application

import android.app.Application
import app.launcher.AppComponent
import com.zaltanex.ZaltaNexSettings
import config.AppContextModule

class TrainingApp : Application() {
    // The app's singletons: one database, one set of repositories and holders.
    val component by lazy { AppComponent(AppContextModule(this)) }

    override fun onCreate() {
        super.onCreate()
        // The privacy plugin starts with the app, its config built from the app's settings.
        ZaltaNexSettings.start(this)
    }
}
