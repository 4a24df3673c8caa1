/*
 * Runs upload tasks on a thread pool whose work queue is a priority queue, giving each task a
 * sequence number as it is added. When BaseConstant.isSystemProductsCodeRU is set, no pool is
 * created, and add starts each task on its own thread. remove, size and getTask therefore only see
 * tasks that are queued in the pool.
 */
package com.gartelin.pictorial.ninetwo.upload;

import android.util.Log;

import com.gartelin.base.BaseConstant;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskQueue<T extends BaseTask> {
    private static final int CORE_POOL_SIZE = 5;//核心线程数
    private static final int MAXIMUM_POOL_SIZE = 128;//最大线程数
    private AtomicInteger mAtomicInteger = new AtomicInteger();
    /**
     * Holds only tasks that are waiting for a thread, not running ones; PriorityBlockingQueue
     * requires its elements to be Comparable.
     */
    private final PriorityBlockingQueue<Runnable> mTaskQueue = new PriorityBlockingQueue();
    private ThreadPoolExecutor executor;

    public TaskQueue() {
        if (!BaseConstant.isSystemProductsCodeRU) {
            // Because the priority queue is unbounded, the pool runs at most the 5 core threads,
            // and further tasks wait in mTaskQueue.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    30, TimeUnit.SECONDS, mTaskQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    public int add(T t) {
        Log.e("OssManager", "add: task ");
        //入队,返回线程池队列位置
        if (executor != null) {
            // Numbers start at 1 and rise by one for each add until remove resets them.
            t.setSequence(mAtomicInteger.incrementAndGet());
            t.onAdded();
            executor.execute(t);
            // Counts waiting tasks, so the result is 0 when a free core thread took the task at
            // once.
            return mTaskQueue.size();
        } else {
            new Thread(t).start();
            return 0;
        }
    }

    public void remove(T t) {
        t.onStop();//可以自定义移除动作,在 onStop 内
        if (executor != null) {
            executor.remove(t);
            if (mTaskQueue.size() == 0) {
                // Once nothing is waiting, numbering restarts from 1.
                mAtomicInteger.set(0);
            }
        }
    }

    public int size() {
        return mTaskQueue.size();
    }

    /**
     * Searches only waiting tasks, so a running task returns null, as does an unknown id.
     */
    public T getTask(String entryId) {
        Iterator<Runnable> iterator = mTaskQueue.iterator();
        while (iterator.hasNext()) {
            BaseTask task = (BaseTask) iterator.next();
            if (Objects.equals(task.getTaskId(), entryId)) {
                return (T) task;
            }
        }

        return null;
    }
}
