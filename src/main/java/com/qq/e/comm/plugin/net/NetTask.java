/*
 * Queued on NetClient's pool and run through NetClient.execute; waiting tasks are ordered by
 * priority, then by creation.
 */
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One queued request; high-priority tasks leave the queue first, each priority in order.
 */
public class NetTask implements Runnable, Comparable<NetTask> {

    public enum Priority {
        High, Low
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    final Request request;
    final Priority priority;
    final NetCallback callback;
    /**
     * Taken from a shared counter at creation, so tasks of equal priority keep first-in, first-out
     * order.
     */
    private final long sequence = SEQUENCE.getAndIncrement();

    NetTask(Request request, Priority priority, NetCallback callback) {
        this.request = request;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetClient.getInstance().execute(this);
    }

    @Override
    public int compareTo(NetTask other) {
        // High is declared first, so a High task sorts before any Low one; of two High tasks
        // numbered 3 and 7, task 3 runs first.
        int byPriority = priority.compareTo(other.priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
