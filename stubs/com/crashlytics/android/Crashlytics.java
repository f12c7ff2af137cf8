package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics crash reporting kit (the real one sends reports to the vendor's
 * servers, which these machines lack). It is the kit the app hands to Fabric.with.
 */
public class Crashlytics extends Kit<Void> {
}
