package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Firebase JobDispatcher's job service (the real one is run by Google Play
 * services). Started by the driver with a job's extras and tag, it runs onStartJob and stops
 * once the job reports no work left.
 */
public abstract class JobService extends Service {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        String tag = null;
        if (extras != null) {
            tag = extras.getString(EXTRA_TAG);
            extras.remove(EXTRA_TAG);
        }
        if (!onStartJob(new JobParameters(tag, extras))) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
