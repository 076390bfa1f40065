/*
 * A started service that waits on the main thread's handler and then brings up the call screen.
 * Each new start replaces the pending wait, and the service stops itself once the call has opened.
 */
package com.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pelrivio.CallActivity;

/**
 * Opens CallActivity once the extra "seconds" have passed. Stopping the service cancels the call.
 */
public class AlarmService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives 0, so the call opens on the next pass of the main looper.
        int seconds = intent.getIntExtra("seconds", 0);
        // Drops the wait from an earlier start, so only the latest delay counts.
        handler.removeCallbacksAndMessages(null);
        // Multiplying by 1000L keeps the product a long, so delays above about 2,147,483 seconds
        // do not overflow an int. For example, 7200 seconds becomes 7,200,000 ms.
        handler.postDelayed(this::openCall, seconds * 1000L);
        return START_NOT_STICKY;
    }

    public final void openCall() {
        Intent intent = new Intent(this, CallActivity.class);
        // This flag is needed because the activity is started from a service context, which has no
        // task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Without this, a pending openCall would still fire after the service has been stopped.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
