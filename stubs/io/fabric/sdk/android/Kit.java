package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit base class (the real Fabric reports to the vendor's servers, which
 * these machines lack). A kit is one service handed to Fabric.with.
 */
public abstract class Kit<Result> {
}
