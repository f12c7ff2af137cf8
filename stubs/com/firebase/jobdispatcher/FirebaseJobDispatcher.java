package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher (the real one schedules through Google Play services).
 * It builds jobs and hands them to its driver.
 */
public class FirebaseJobDispatcher {

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        driver.schedule(job);
    }
}
