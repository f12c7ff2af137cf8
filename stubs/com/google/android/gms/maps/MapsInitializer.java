package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the Google Maps SDK's initializer (the real SDK needs Google Play services and
 * Google's servers, which these machines lack). The stand-in maps need no setup.
 */
public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
