package com.zaltanex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zaltanex.webview.PrivacyWebViewActivity

import app.flow.emitBackButtonPressed
import app.flow.emitWebViewClosed
import app.flow.handleAppsFlyerReady

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.UUID

/**
 * Main singleton object for the Privacy Plugin.
 * 
 * This object provides the main API for initializing and using the Privacy Plugin,
 * including app installer detection, AppsFlyer integration, and WebView launching.
 */
object ZaltaNex {
    // Plugin configuration and state
    var config: ZaltaNexConfig? = null
        /**
         * Only code in this module can replace the config; init() sets it once, while the state is
         * still IDLE.
         */
        internal set
    
    internal var appContext: Context? = null
    
    // State management
    private val _state = MutableLiveData(ZaltaNexState.IDLE)
    /**
     * setState() uses postValue, so this value changes asynchronously. A read right after a post
     * can still see the old state.
     */
    val state: LiveData<ZaltaNexState>
        get() = _state
    /**
     * With replay = 0 and no buffer, events emitted while nobody collects are dropped, not queued.
     * Collectors see only events emitted after they subscribe.
     */
    private val events = MutableSharedFlow<ZaltaNexEvent>(replay = 0)
    
    // Track initialization state to prevent duplicate calls
    internal var initializing = false
    
    // Plugin data
    var installerPackage: String = ""
        internal set
    var googleAdId: String = ""
        internal set
    var appsflyerId: String = ""
        internal set
    var appsflyerSource: String = ""
        internal set
    var appsflyerCampaign: String = ""
        internal set
    var fcmToken: String = ""
        internal set
    var userId: String = ""
        internal set
    var userAgent: String = ""
        internal set
    var privacyAccepted: Boolean = false
        internal set
    private var appsFlyerInitialized: Boolean = false
    internal var appsFlyerDataReady: Boolean = false
    internal var privacyPolicyPending: Boolean = false
    var hostAppOrientations: List<Int>? = null
        private set
    
    // Private coroutine scope for internal operations
    internal val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    /**
     * Check if this is a debug build.
     * Only debug builds output logs.
     */
    fun isDebugBuild(): Boolean {
        // Returns false until init() stores appContext, so every log helper stays silent before
        // init.
        return try {
            val context = appContext
            val appInfo = context?.applicationInfo
            (context != null && appInfo != null && 
             (appInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Debug verbose logging
     */
    internal fun logVerbose(message: String) {
        // Needs both a debuggable build and verboseWebViewLogging enabled in the config.
        if (isDebugBuild() && config?.verboseWebViewLogging == true) {
            Log.d("ZaltaNex", message)
        }
    }

    
    /**
     * Build privacy policy URL with analytics parameters.
     */
    fun buildPrivacyUrl(): String {
        val currentConfig = config ?: return ""
        return buildWebViewUrl(currentConfig.privacyLink)
    }
    
    /**
     * Build support URL with analytics parameters.
     */
    fun buildSupportUrl(): String {
        val currentConfig = config ?: return ""
        return buildWebViewUrl(currentConfig.supportLink)
    }
    
    /**
     * Build WebView URL with analytics parameters appended.
     */
    fun buildWebViewUrl(baseUrl: String): String {
        val analyticsParams = getAnalyticsParams()
        // Empty only when config is null. Otherwise all eight keys are present, even with empty
        // values such as "gaid=".
        if (analyticsParams.isEmpty()) {
            return baseUrl
        }
        
        return try {
            if (baseUrl.contains("?")) {
                baseUrl + "&" + analyticsParams.entries.joinToString("&") { "${it.key}=${Uri.encode(it.value)}" }
            } else {
                baseUrl + "?" + analyticsParams.entries.joinToString("&") { "${it.key}=${Uri.encode(it.value)}" }
            }
        } catch (e: Exception) {
            logVerbose("Error building WebView URL: $e")
            baseUrl
        }
    }
    
    /**
     * Get analytics parameters appended to WebView URLs.
     */
    fun getAnalyticsParams(): Map<String, String> {
        val currentConfig = config ?: return emptyMap()
        
        // mapOf keeps insertion order, which fixes the query order. If two configured parameter
        // names are equal, the later entry replaces the earlier one.
        return mapOf(
            currentConfig.installerParam to installerPackage,
            currentConfig.userIdParam to userId,
            currentConfig.gaidParam to googleAdId,
            currentConfig.appsflyerIdParam to appsflyerId,
            currentConfig.appsflyerSourceParam to appsflyerSource,
            currentConfig.appsflyerCampaignParam to appsflyerCampaign,
            currentConfig.notificationsTokenParam to fcmToken,
            currentConfig.privacyAcceptedParam to privacyAccepted.toString()
        )
    }
    
    fun getEvents(): SharedFlow<ZaltaNexEvent> = events.asSharedFlow()
    
    /**
     * Emit an event to plugin listeners.
     */
    internal suspend fun emitEvent(event: ZaltaNexEvent) {
        events.emit(event)
    }
    
    /**
     * Post a new plugin state.
     */
    internal fun setState(newState: ZaltaNexState) {
        // postValue works from any thread. If several posts arrive before the main thread runs,
        // observers receive only the last one.
        _state.postValue(newState)
    }
    
    /**
     * Determine the package that installed the app ("debug" for debuggable builds).
     */
    internal fun getInstallerPackage(context: Context): String {
        return try {
            // Debuggable builds report "debug" and never query the package manager.
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return "debug"
            }
            // API 30+ uses getInstallSourceInfo; older versions use the deprecated call. A null
            // installer, as with adb installs, becomes "unknown".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val installSourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)
                installSourceInfo.installingPackageName ?: "unknown"
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName) ?: "unknown"
            }
        } catch (e: Exception) {
            logVerbose("Error getting installer package: $e")
            "unknown"
        }
    }
    
    /**
     * Fetch the FCM token.
     */
    internal suspend fun initializeFcmToken(context: Context) {
        withContext(Dispatchers.IO) {
            PluginSetup.fetchFcmToken(context)
        }
    }
    
    /**
     * Fetch the Google advertising ID.
     */
    internal suspend fun initializeGoogleAdId(context: Context) {
        withContext(Dispatchers.IO) {
            PluginSetup.fetchGoogleAdId(context)
        }
    }
    
    /**
     * Create and persist a user ID if none is loaded yet.
     */
    internal suspend fun initializeUserId(context: Context, config: ZaltaNexConfig) {
        // Must run after loadUserPreferences. If it runs first, userId is still empty and a fresh
        // UUID overwrites the stored one.
        if (userId.isEmpty()) {
            userId = UUID.randomUUID().toString()
            saveUserId(context, config)
        }
    }
    
    /**
     * Load stored user preferences.
     */
    internal suspend fun loadUserPreferences(context: Context, config: ZaltaNexConfig) {
        withContext(Dispatchers.IO) {
            PluginSetup.loadUserPreferences(context, config)
        }
    }
    
    /**
     * Persist the user ID.
     */
    internal suspend fun saveUserId(context: Context, config: ZaltaNexConfig) {
        withContext(Dispatchers.IO) {
            PluginSetup.saveUserId(context, config)
        }
    }
    
    /**
     * Check that the internet is reachable.
     */
    internal suspend fun verifyInternetAccess(): Boolean {
        return withContext(Dispatchers.IO) {
            PluginSetup.verifyInternetAccess()
        }
    }
    
    /**
     * Restore AppsFlyer data cached as "id|source|campaign".
     */
    internal fun loadAppsFlyerCache(prefs: SharedPreferences) {
        val cached = prefs.getString("appsflyer_cache", null) ?: return
        try {
            // Fields are split on "|"; each is stored encoded, so none holds a "|". For example
            // "abc|organic|" gives ["abc", "organic", ""], which is 3 parts with an empty
            // campaign. Parts beyond the third are ignored.
            val parts = cached.split("|").map { Uri.decode(it) }
            // With fewer than 3 parts, the cache is left in place and the data stays not ready.
            if (parts.size >= 3) {
                appsflyerId = parts[0]
                appsflyerSource = parts[1]
                appsflyerCampaign = parts[2]
                appsFlyerDataReady = true
                logVerbose("Loaded AppsFlyer data from cache: id=$appsflyerId, source=$appsflyerSource, campaign=$appsflyerCampaign")
            }
        } catch (e: Exception) {
            logVerbose("Failed to parse cached AppsFlyer data: $e")
            // A cache that failed to parse is removed, so the next launch does not hit the same
            // error.
            prefs.edit().remove("appsflyer_cache").apply()
            logVerbose("Cleared AppsFlyer cache")
        }
    }
    
    /**
     * Cache AppsFlyer data as "id|source|campaign".
     */
    internal fun saveAppsFlyerCache(prefs: SharedPreferences) {
        // Must stay in the same format that loadAppsFlyerCache parses.
        val cache = listOf(appsflyerId, appsflyerSource, appsflyerCampaign).joinToString("|") { Uri.encode(it) }
        prefs.edit().putString("appsflyer_cache", cache).apply()
        logVerbose("Saved AppsFlyer data to cache: $cache")
    }
    
    /**
     * Notify that a connection is required, then open the privacy policy.
     */
    internal suspend fun openPrivacyPolicyAutomatic(context: Context) {
        // The event is emitted before the activity starts. With no collector it is lost.
        emitEvent(ZaltaNexEvent(ZaltaNexEventType.CONNECTION_REQUIRED))
        val url = buildPrivacyUrl()
        // NEW_TASK is required because the context may be the application context.
        context.startActivity(
            PrivacyWebViewActivity.createIntent(context, url, true, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
    
    /**
     * Handle back button press from WebView.
     */
    fun handleBackButtonPress() {
        serviceScope.launch {
            // Check if privacy policy should be shown
            val currentState = state.value
            // Does nothing before configuration. It emits BACK_BUTTON_PRESSED only when a
            // connection is available.
            if (currentState == ZaltaNexState.CONFIGURED || currentState == ZaltaNexState.READY) {
                val hasInternet = hasConnection()
                if (hasInternet) {
                    emitBackButtonPressed()
                }
            }
        }
    }
    
    /**
     * Handle WebView closure.
     */
    fun notifyWebViewClosed() {
        serviceScope.launch {
            // Check if privacy policy should be shown after WebView closes
            val currentState = state.value
            if (currentState == ZaltaNexState.CONFIGURED || currentState == ZaltaNexState.READY) {
                // Unlike the back-button path, this does not check connectivity first.
                emitWebViewClosed()
            }
        }
    }
    
    /**
     * Check internet connection.
     */
    suspend fun hasConnection(): Boolean {
        // Returns false before init().
        val context = appContext ?: return false
        return withContext(Dispatchers.IO) {
            PluginSetup.hasConnection(context)
        }
    }
    
    /**
     * Initialize the Privacy Plugin with the given configuration.
     * 
     * @param context Application context
     * @param config Plugin configuration
     * @param autoInit Whether to automatically start initialization (default: true)
     * @param hostAppOrientations Host app's supported orientations from manifest
     */
    fun init(context: Context, config: ZaltaNexConfig, autoInit: Boolean = true, hostAppOrientations: List<Int>? = null) {
        // Check if already initializing or initialized
        if (initializing) {
            logVerbose("Privacy Plugin is already initializing, ignoring duplicate init() call")
            return
        }
        
        // Reading the state also guards against a second init() after setup has finished.
        val currentState = state.value
        if (currentState != ZaltaNexState.IDLE) {
            logVerbose("Privacy Plugin already initialized (state: $currentState), ignoring init() call")
            return
        }
        
        // Only the application context is kept, so this long-lived object never holds an Activity.
        appContext = context.applicationContext
        this.config = config
        this.hostAppOrientations = hostAppOrientations
        
        // The context passed in, which may be an Activity, is used here. This job is queued on the
        // main thread before the initializer job from startInitialization(). Once either one
        // suspends, they run interleaved.
        serviceScope.launch {
            PluginSetup.setUserAgent(context)
        }
        
        config.let { cfg ->
            // Enable WebView debugging for remote inspection
            WebView.setWebContentsDebuggingEnabled(cfg.verboseWebViewLogging)
            
            // Enable cookies
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
        }
        
        // Start initialization immediately if autoInit is true
        if (autoInit) {
            // The state is still IDLE here, so the repeated guards in startInitialization() pass.
            startInitialization()
            
            // Initialize AppsFlyer immediately if we have activity context
            if (context is Activity) {
                // When the context is not an Activity, the host must call
                // initializeAppsFlyerWithActivity() itself later.
                initializeAppsFlyerWithActivity(context)
            }
        }
    }
    
    /**
     * Initialize AppsFlyer with activity context (called from Activity)
     */
    fun initializeAppsFlyerWithActivity(activity: Activity) {
        val cfg = config
        if (cfg == null) {
            logVerbose("Cannot initialize AppsFlyer: Plugin not configured")
            return
        }
        
        if (appsFlyerInitialized) {
            logVerbose("AppsFlyer already initialized, ignoring duplicate call")
            return
        }
        
        // Set before any work starts, so later calls are ignored even if that work fails. Nothing
        // shown here clears it.
        appsFlyerInitialized = true
        
        // If we have cached data, use it directly and skip AppsFlyer init entirely
        if (appsFlyerDataReady && appsflyerId.isNotEmpty()) {
            logVerbose("Using cached AppsFlyer data: id=$appsflyerId, source=$appsflyerSource, campaign=$appsflyerCampaign")
            // Skip AppsFlyer initialization since we have cached data
            // Go directly to state update
            serviceScope.launch {
                handleAppsFlyerReady()
            }
        } else {
            // Initialize AppsFlyer and notifications
            serviceScope.launch {
                ZaltaNexBlock.initializeAppsFlyerAndNotifications(cfg, activity)
            }
        }
    }
    
    
    /**
     * Start the initialization process.
     */
    fun startInitialization() {
        // Throws instead of returning, so calls made before init() are not silently ignored.
        val context = appContext ?: throw IllegalStateException("Plugin not initialized. Call init() first.")
        val config = config ?: throw IllegalStateException("Plugin not initialized. Call init() first.")
        
        // Check if already initializing or initialized
        if (initializing) {
            logVerbose("Privacy Plugin is already initializing, ignoring duplicate startInitialization() call")
            return
        }
        
        val currentState = state.value
        if (currentState != ZaltaNexState.IDLE) {
            logVerbose("Privacy Plugin already initialized (state: $currentState), ignoring startInitialization() call")
            return
        }
        
        serviceScope.launch {
            PluginInitializer(context, config)
        }
    }
    
    
    
    /**
     * Open privacy policy in WebView.
     * 
     * @param context Context to use for opening the WebView
     */
    fun openPrivacyPolicy(context: Context) {
        val url = buildPrivacyUrl()
        // Unlike openWebView(), this adds NEW_TASK, so any Context can be used.
        val intent = PrivacyWebViewActivity.createIntent(context, url, true, false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    
    /**
     * Open customer support in WebView.
     * 
     * @param context Context to use for opening the WebView
     */
    fun openCustomerSupport(context: Context) {
        val url = buildSupportUrl()
        val intent = PrivacyWebViewActivity.createIntent(context, url, false, false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    
    /**
     * Open a custom WebView with the specified URL.
     * 
     * @param context Context to use for opening the WebView
     * @param url URL to load in the WebView
     */
    fun openWebView(context: Context, url: String) {
        val fullUrl = buildWebViewUrl(url)
        val intent = PrivacyWebViewActivity.createIntent(context, fullUrl, false, false)
        // No NEW_TASK is added, so the context should be an Activity. Starting from a non-Activity
        // context without that flag normally throws.
        context.startActivity(intent)
    }
    
    /**
     * Debug-only logging
     */
    fun logDebug(tag: String, message: String) {
        if (isDebugBuild()) {
            Log.d(tag, message)
        }
    }
    
    /**
     * Debug-only error logging
     */
    fun logError(tag: String, message: String, throwable: Throwable? = null) {
        if (isDebugBuild()) {
            if (throwable != null) {
                Log.e(tag, message, throwable)
            } else {
                Log.e(tag, message)
            }
        }
    }
    
    /**
     * Debug-only warning logging
     */
    fun logWarning(tag: String, message: String, throwable: Throwable? = null) {
        if (isDebugBuild()) {
            if (throwable != null) {
                Log.w(tag, message, throwable)
            } else {
                Log.w(tag, message)
            }
        }
    }
    
    /**
     * Mark privacy as accepted.
     */
    fun markPrivacyAccepted() {
        // Silently does nothing before init().
        val context = appContext ?: return
        val config = config ?: return
        
        serviceScope.launch {
            ZaltaNexBlock.markPrivacyAccepted(context, config)
        }
    }
    
    /**
     * Set immersive display mode for host app (API 30+ compatible).
     */
    fun setImmersiveDisplayMode(activity: Activity) {
        val window = activity.window ?: return
        
        // API 30+ hides only the status bar, and a swipe shows it briefly. Older versions also
        // hide navigation through the deprecated flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller ->
                controller.hide(android.view.WindowInsets.Type.statusBars())
                controller.systemBarsBehavior =
                    android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        }
        
        logDebug("ZaltaNex", "Set immersive display mode for host app")
    }
}
