package config

import android.content.Context

/** Holds the application context for AppComponent. */
class AppContextModule(@JvmField val context: Context)
