/*
 * On each start command, replaces any running timer with a new one that posts the same
 * TimedRefresh event to the bus every 60 seconds, first after 60 seconds. A tick posts nothing
 * while TimedRefresh.isRefresh is false. onBind returns null, and onDestroy cancels the timer.
 */
package com.lanvitor.watch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvitor.watch.event.TimedRefresh;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceListService extends Service {

    public static final String REFRESH_FINISH = "refresh_finish";
    public static final String REFRESH = "refresh" ;
    private TimedRefresh timedRefresh;
    private Timer timer ;
    private TimerTask timerTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.e("DeviceListService服务已开启");
        timedRefresh = new TimedRefresh(REFRESH);
        // Cancelling the previous timer keeps one timer running however many times the service is
        // started.
        if(timer != null || timerTask != null){
            try{
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            } catch(Exception e){
                e.printStackTrace();
            }
        }
        timer = new Timer();
        timerTask = new TimerTask(){
            @Override
            public void run() {
                // The timer keeps ticking while the static flag is false but posts nothing; posts
                // come from the Timer's background thread.
                if(!TimedRefresh.isRefresh){
                    return;
                }
                BusProvider.getBus().post(timedRefresh);
            }
        };
        // Both the delay and the period are 60000 ms.
        timer.schedule(timerTask,60000,60000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        timerTask.cancel();
        XLog.e("DeviceListService服务已关闭");
        super.onDestroy();
    }
}
