// Stand-in for play-services-location's LocationServices: the served library reaches locations
// through Google Play services, which Robolectric doesn't have, so its client never delivers. This
// one hands on to Android's LocationManager (which Robolectric's shadow can feed).
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
