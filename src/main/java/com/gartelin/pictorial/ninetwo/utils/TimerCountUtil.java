package com.gartelin.pictorial.ninetwo.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by a main-looper Handler, so onTick and onFinish run on the main thread.
 */
public abstract class TimerCountUtil {
    /**
     * Total time, number of milliseconds
     */
    private final long mMillisInFuture;

    /**
     * Countdown cycle, in milliseconds
     */
    private final long mCountdownInterval;

    private long mStopTimeInFuture; // Elapsed-realtime moment when the countdown ends

    private boolean mCancelled = false; // Control whether the stop

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Uses the same lock as start and cancel, so a cancel between messages is seen before
            // the next tick.
            synchronized (TimerCountUtil.this) {
                if (mCancelled) {
                    return;
                }

                // Based on elapsedRealtime, so the countdown keeps running through sleep and
                // ignores wall-clock changes.
                mMillLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (mMillLeft <= 0) {
                    onFinish();
                } else if (mMillLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    // Incase the interval is not divisible by totalTime, like 59000/1000,
                    // add this check, otherwise when mMillLeft < mCountdownInterval,
                    // the duration of the next timeout will exceed the remaining mMillLeft, i.e. delay=mCountdownInterval.
                    sendMessageDelayed(obtainMessage(MSG), mMillLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    // onTick runs while the lock is held, so start and cancel from other threads
                    // wait for it.
                    onTick(mMillLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    // If onTick overran, the delay was pushed to the next interval boundary.
                    // Example: interval 1000 and onTick 2300 ms gives -1300 → -300 → 700.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
    private static final int MSG = 1;
    long mMillLeft;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimerCountUtil(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final TimerCountUtil start() {
        mCancelled = false;
        // A non-positive duration calls onFinish synchronously and never ticks.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first message is handled at once, so the first onTick reports nearly the full
        // duration.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Stop the countdown and clear its state.
     */
    public void reset() {
        // Unlike cancel, this also zeroes the stop time and remaining time, so isCounting is false
        // and getLeftTime is 0.
        mCancelled = true;
        mStopTimeInFuture = 0;
        mMillLeft = 0;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stays true after cancel until the original end time passes.
     */
    public boolean isCounting() {
        // Note that canceling the countdown operation does not reset the period
        return mStopTimeInFuture - SystemClock.elapsedRealtime() > 0;
    }

    /**
     * Updated only when a message is handled, so it can lag by up to one interval.
     */
    public long getLeftTime() {
        return mMillLeft;
    }
}
