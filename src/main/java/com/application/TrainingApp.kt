package com.application

import android.app.Application
import com.zaltanex.ZaltaNexSettings

class TrainingApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The privacy plugin starts with the app, its config built from the app's settings.
        ZaltaNexSettings.start(this)
    }
}
