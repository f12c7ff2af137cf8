package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's coordinate pair (the real SDK needs Google Play services and
 * Google's servers, which these machines lack).
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
