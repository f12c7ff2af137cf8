package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's marker description (the real SDK needs Google Play services
 * and Google's servers, which these machines lack). GoogleMap.addMarker makes a Marker from it.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
