package com.gartelin.pictorial.ninetwo.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The one SMS resend countdown (60 s) of the app, shared by the login screens: each tick and the
 * end are posted on EventBus, so a screen opened again still shows the time left.
 */
public class SendMsgTimerCount extends TimerCountUtil {
    private static final long DURATION = 60 * 1000;
    private static final long INTERVAL = 1000;
    private static volatile SendMsgTimerCount sInstance;

    private SendMsgTimerCount() {
        super(DURATION, INTERVAL);
    }

    public static SendMsgTimerCount getInstance() {
        if (sInstance == null) {
            synchronized (SendMsgTimerCount.class) {
                if (sInstance == null) {
                    sInstance = new SendMsgTimerCount();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        EventBus.getDefault().post(new EventSendMsgTimerTick(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new EventSendMsgTimerFinish());
    }

    public static class EventSendMsgTimerTick {
        public final long millisUntilFinished;

        public EventSendMsgTimerTick(long millisUntilFinished) {
            this.millisUntilFinished = millisUntilFinished;
        }
    }

    public static class EventSendMsgTimerFinish {
    }
}
