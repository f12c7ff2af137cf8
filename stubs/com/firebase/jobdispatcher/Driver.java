package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's scheduling backend interface (the real backends need
 * Google Play services). A driver runs the jobs the dispatcher gives it.
 */
public interface Driver {

    void schedule(Job job);
}
