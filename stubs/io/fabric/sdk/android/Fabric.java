package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric's entry point (the real one talks to the vendor's servers, which these
 * machines lack). It keeps the kits the app starts it with.
 */
public class Fabric {

    private static final String TAG = "Fabric";
    private static final List<Kit<?>> kits = new ArrayList<>();

    public static synchronized void with(Context context, Kit<?>... newKits) {
        kits.addAll(Arrays.asList(newKits));
        Log.i(TAG, "Started with " + newKits.length + " kit(s)");
    }

    /**
     * The kits started so far, for a person or a test to see.
     */
    public static synchronized List<Kit<?>> getKits() {
        return Collections.unmodifiableList(new ArrayList<>(kits));
    }
}
