package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Maps SDK's map view (the real SDK needs Google Play services and
 * Google's servers, which these machines lack). It holds one GoogleMap and shows that map's open
 * info window and, with my-location enabled, a plain "My location" button. The lifecycle calls
 * have nothing to start or stop here.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private View infoWindow;
    private Button myLocationButton;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    /**
     * Replaces the shown info window; null only removes it.
     */
    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
    }

    void setMyLocationButtonShown(boolean shown) {
        if (myLocationButton == null) {
            myLocationButton = new Button(getContext());
            myLocationButton.setText("My location");
            myLocationButton.setOnClickListener(v -> map.clickMyLocationButton());
            addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        myLocationButton.setVisibility(shown ? VISIBLE : GONE);
    }
}
