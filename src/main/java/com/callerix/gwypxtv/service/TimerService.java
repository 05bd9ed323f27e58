/*
 * Runs a one-shot countdown inside a started service. onCreate starts a java.util.Timer that ticks
 * once a second on its own thread and posts each remaining-seconds value as a sticky EventBus
 * CodeMessage. When the count passes zero, the tick clears the "key_activities" preference, stops
 * the service and cancels the timer. onDestroy also cancels the timer, so a stop from outside ends
 * the ticking as well.
 */
package com.callerix.gwypxtv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.event.EventMessages;

import java.util.Timer;
import java.util.TimerTask;

public class TimerService extends Service {


    private Timer timer = null;
    private TimerTask timerTask = null;
    private int startCount = 0;
    int totalSeconds = 60 * 15;    //15分钟
    int remainingSeconds = totalSeconds;

    @Override
    public void onCreate() {
        super.onCreate();
        startTimer();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    // The timer thread calls this too when the count ends, so it holds the lock.
    synchronized void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void startTimer() {
        // Skips the setup while a countdown is already running, so a second call does not restart
        // it; a fresh start resets the count to totalSeconds.
        if (timer == null || timerTask == null) {
            remainingSeconds = totalSeconds;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    // With 900 seconds the first tick (delay 0) posts 900 and the last posts 0, so
                    // 901 messages go out before the count reaches -1 and the stop branch runs.
                    if (remainingSeconds >= 0) {
                        //每秒做的事
                        EventBusHelper.bus.postSticky(new EventMessages.CodeMessage(remainingSeconds));
                        remainingSeconds--;
                        //倒计时结束：清除标记并停止服务
                        if (remainingSeconds < 0) {
                            SpUtil.getInstance().putInt("key_activities", 0);
                            TimerService.this.stopSelf();
                            stopTimer();
                        }
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);

        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }
}
