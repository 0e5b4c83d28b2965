/*
 * Keeps the heartbeat upload running while the service lives. Each start command starts the upload
 * only if its thread is not already alive, and destroying the service stops it. Binding is not
 * offered, since onBind returns null.
 */
package com.prirorix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prirorix.App;
import com.prirorix.utils.HeartTools;

public class HeartService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HeartTools.getInstance(this).stopUploadHeartBeat();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!App.Instance().getHeartTools().isThreadAlive()){
            App.Instance().getHeartTools().startUploadHeartBeat();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
