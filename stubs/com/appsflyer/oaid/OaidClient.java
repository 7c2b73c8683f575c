// Stand-in for AppsFlyer's OAID add-on (com.appsflyer:oaid, not served here), which the AppsFlyer SDK
// calls when present. It reads the open advertising id of devices that have one; this machine has none.
package com.appsflyer.oaid;

import android.content.Context;

public class OaidClient {
    public static class Info {
        private final String id;
        private final Boolean lat;

        public Info(String id, Boolean lat) {
            this.id = id;
            this.lat = lat;
        }

        public String getId() {
            return id;
        }

        public Boolean getLat() {
            return lat;
        }
    }

    public OaidClient(Context context) {
    }

    public void setLogging(boolean enabled) {
    }

    /** No OAID provider is installed, so there is no id. */
    public Info fetch() {
        return null;
    }
}
