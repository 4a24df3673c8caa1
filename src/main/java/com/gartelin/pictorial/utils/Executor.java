package com.gartelin.pictorial.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background execution: a shared pool for independent work and one serial thread for work that
 * must run in order.
 */
public final class Executor {
    private static final String TAG = "Executor";

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    private Executor() {
    }

    public static void execute(Runnable r) {
        POOL.execute(r);
    }

    public static void singleExecutor(Runnable r) {
        SINGLE.execute(r);
    }

    /**
     * A Runnable whose body (rundo) never lets an exception escape: it is logged instead.
     */
    public abstract static class RunNoThrowable implements Runnable {
        @Override
        public final void run() {
            try {
                rundo();
            } catch (Throwable t) {
                SLog.e(TAG, "run failed", t);
            }
        }

        public abstract void rundo();
    }
}
