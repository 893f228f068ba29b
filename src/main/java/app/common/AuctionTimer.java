/*
 * Drives a once-per-second UI refresh and measures wall-clock time since the last start or reset.
 * start() records startTime and schedules a java.util.Timer. That Timer's task posts to the
 * Handler built in the constructor, so updateShow() runs on the Handler's thread rather than the
 * timer thread. pause() and resume() only cancel and recreate the ticking Timer; they never touch
 * startTime.
 */
package app.common;

import android.os.Handler;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AuctionTimer {
    long startTime;
    private Timer timer;
    private Handler handler;
    private AuctionUpdateListener listener;
    /**
     * Set by start(); pause() and resume() act only while it is true.
     */
    private boolean  running = false;

    public AuctionTimer(){
        // The no-argument Handler binds to the Looper of the constructing thread, so construct
        // this on the main thread when updateShow() touches views.
        handler = new Handler();
    }

    public void start(){
        // Cancels any earlier Timer so that repeated start() calls never leave two schedules
        // firing.
        stop();
        startTime = System.currentTimeMillis();
        running  = true;
        timer = new Timer();
        // Delay 0 and period 1000 ms: the first updateShow() is posted at once, then about every
        // second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener!=null)
                            listener.updateShow();
                    }
                });
            }
        },0,1000);
    }

    public void stop(){
        if(timer!=null)timer.cancel();
        timer=null;
    }

    public void reset(){
        startTime = System.currentTimeMillis();
    }

    /**
     * Example: started at 1,000,000 ms and read at 1,065,000 ms gives 65,000; pause() does not
     * freeze this value, so paused time is counted.
     */
    public long getElapsedTime(){
        Calendar calendar = Calendar.getInstance();
        long detal = calendar.getTimeInMillis()-startTime;
        return detal;
    }

    public void setUpdateListener(AuctionUpdateListener listener){
        this.listener = listener;
    }

    public void pause() {
        if(running && timer!=null) {
            timer.cancel();
            timer = null;
        }
    }

    public void resume() {
        // Acts only after start() and only while no Timer exists, so resume() without a prior
        // pause() adds no second schedule.
        if(running && timer==null) {
            if(timer==null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener!=null)
                                listener.updateShow();
                        }
                    });
                }
            },0,1000);
        }
    }

    public interface AuctionUpdateListener{
        void updateShow();
    }
}
