package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's map UI settings (the real SDK needs Google Play services and
 * Google's servers, which these machines lack). It keeps the flags the app sets.
 */
public class UiSettings {

    private boolean compassEnabled;
    private boolean rotateGesturesEnabled;

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
