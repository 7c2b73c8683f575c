// Stand-in for the Xiaomi GetApps store's install-referrer API (not served here), which the AppsFlyer
// SDK calls when present. The store is a device service this machine doesn't have.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
