/*
 * Runs one callback repeatedly on a shared java.util.Timer and stops after a set number of runs.
 * create waits one second before the first run and createAd runs at once; both then repeat every
 * ms milliseconds. Each start cancels the previous timer and resets the counter, so only one
 * schedule is active at a time. Callbacks run on the Timer's background thread.
 */
package com.ralralix.brush_english.Util;

import com.ralralix.brush_english.CallBack.ActionCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    public  static Timer timer;
    public static TimerTask timerTask;
    public static int currentLimit = 0;

    //延迟弹出
    public static void create(final long ms, final int limit,final ActionCallBack callBack){
        cancelTimer();
        currentLimit = 0;
        timerTask = new TimerTask() {

            public void run() {
                callBack.callBack();
                currentLimit ++ ;
                // With a limit of 3, the third run brings the count to 3 and cancels the timer. A
                // limit of 0 or less still runs once.
                if (currentLimit>=limit){cancelTimer();}
            }
        };
        timer = new Timer();
        //启动计时器,1秒后弹出,间隔ms毫秒
        timer.schedule(timerTask, 1000,ms);
    }
    //创建广告延迟弹出(第一个是立即弹出)
    public static void createAd(  final long ms, final int limit, final ActionCallBack callBack){
        cancelTimer();
        currentLimit = 0;
        timerTask = new TimerTask() {

            public void run() {
                callBack.callBack();
                currentLimit ++ ;
                if (currentLimit>=limit){cancelTimer();}
            }
        };
        timer = new Timer();
        //启动计时器,立即弹出,间隔ms毫秒
        timer.schedule(timerTask, 0,ms);
    }



    public static void cancelTimer(){
        if (timerTask!=null){timerTask.cancel();timerTask = null;}
        if (timer!=null){timer.cancel();timer = null;}
    }
}
