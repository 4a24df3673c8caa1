/*
 * Lets a task run on a pool thread and then hold that thread until completion is signalled from
 * elsewhere: run calls onRun, blocks on an internal queue, and calls onFinish only after
 * releaseTask has put a token into it. Tasks compare by priority ordinal first and by sequence
 * number when priorities match, and count as equal when their task ids match.
 */
package com.gartelin.pictorial.ninetwo.upload;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.PriorityBlockingQueue;

public abstract class BaseTask implements ITask {

    /**
     * 任务执行情况控制
     */
    private PriorityBlockingQueue<Object> blockingDeque = new PriorityBlockingQueue<>();

    private int mSequence;

    private TaskPriority mTaskPriority = TaskPriority.MEDIUM;

    private String taskId = UUID.randomUUID().toString();

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        try {
            onRun();
            // An interrupt while waiting here skips onFinish.
            blockingDeque.take();
            onFinish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int compareTo(ITask another) {
        TaskPriority thisPar = mTaskPriority;
        TaskPriority anotherPar = another.getPriority();

        // With equal priorities the lower sequence compares as smaller, e.g. 3 against 7 gives -4.
        return thisPar == anotherPar ? getSequence() - another.getSequence() :
                thisPar.ordinal() - anotherPar.ordinal();
    }

    @Override
    public void setPriority(TaskPriority priority) {
        mTaskPriority = priority;
    }

    @Override
    public TaskPriority getPriority() {
        return mTaskPriority;
    }

    @Override
    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    @Override
    public int getSequence() {
        return mSequence;
    }

    /**
     * 释放线程
     */
    @Override
    public void releaseTask() {
        blockingDeque.add(1);
    }

    @Override
    public void blockTask() throws InterruptedException {
        blockingDeque.take();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseTask baseTask = (BaseTask) o;
        return Objects.equals(taskId, baseTask.taskId);
    }

    @Override
    public int hashCode() {

        return Objects.hash(blockingDeque, mSequence, mTaskPriority, taskId);
    }
}
