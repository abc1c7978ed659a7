package com.lanvitor.watch;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lanvitor.watch.event.RealTimeRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

/**
 * While the service runs, it posts RealTimeRefresh on the bus every INTERVAL ms (the first one INTERVAL ms
 * after start), on the main thread, so the tracking screens re-request the watch's position.
 */
public class RealTimeTrackingService extends Service {

    public static final String REFRESH = "refresh";
    public static final long INTERVAL = 10000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            BusProvider.getBus().post(new RealTimeRefresh(REFRESH));
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.e("RealTimeTrackingService服务已开启");
        // A repeated start restarts the count, so only one refresh cycle runs at a time.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, INTERVAL);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        XLog.e("RealTimeTrackingService服务已关闭");
        super.onDestroy();
    }
}
