package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection result codes (the real services are not on these
 * machines). Only the success code the app compares against.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
