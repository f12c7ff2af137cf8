package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's map-ready callback (the real SDK needs Google Play services
 * and Google's servers, which these machines lack). MapView.getMapAsync calls it on the main
 * thread.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
