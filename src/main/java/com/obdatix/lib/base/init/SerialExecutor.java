/*
 * Runs submitted tasks one at a time, in submission order, on the AsyncTask thread pool.
 */
package com.obdatix.lib.base.init;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public synchronized void execute(@NonNull final Runnable task) {
        if (task == null) return;
        // The wrapper starts the next queued task in finally, so a task that throws does not stall
        // the queue.
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    scheduleNext();
                }
            }

            @Override
            public String toString() {
                return task.toString();
            }
        });
        // active is null only when no task is running, so this starts the chain; otherwise the
        // running task's wrapper picks this one up when it finishes.
        if (active == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
        }
    }
}
