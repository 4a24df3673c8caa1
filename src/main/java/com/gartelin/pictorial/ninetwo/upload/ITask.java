/*
 * Contract for queued tasks that run on a thread, compare for ordering, carry priority and
 * sequence, and block or release their thread.
 */
package com.gartelin.pictorial.ninetwo.upload;

public interface ITask extends Runnable, Comparable<ITask> {

    void onRun();

    void onFinish();

    void onAdded();

    void onStop();

    void setPriority(TaskPriority priority);

    TaskPriority getPriority();

    /**
     * 释放线程
     */
    void releaseTask();

    /**
     * 阻塞线程
     */
    void blockTask() throws InterruptedException;

    void setSequence(int sequence);

    int getSequence();
}
