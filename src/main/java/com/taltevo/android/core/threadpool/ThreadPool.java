/*
 * Runs jobs on two separate executors, one for long jobs and one for short ones, so long jobs
 * cannot take the threads that short jobs use. Each job is wrapped in a Task, a FutureTask that
 * orders itself in the queue by its flags, larger values first, and that notifies the listener on
 * completion. shutdown stops both executors.
 */
package com.taltevo.android.core.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    public interface Job<T> {
        T run();
    }

    private final ThreadPoolExecutor shortPool = pool();
    private final ThreadPoolExecutor longPool = pool();

    private static ThreadPoolExecutor pool() {
        // Two fixed threads; further tasks wait in a priority queue that compares Tasks. The core
        // threads do not time out, so the 10 second keep-alive has no effect.
        return new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    }

    public <T> Future<T> submit(final Job<T> job, final FutureListener<T> listener, boolean isLongTime, int priority) {
        Task<T> task = new Task<T>(new Callable<T>() {
            @Override
            public T call() {
                return job.run();
            }
        }, priority) {
            @Override
            protected void done() {
                // done runs after success, failure or cancellation, on the worker thread or on the
                // cancelling thread. A listener that touches the UI must switch threads itself.
                if (listener != null) {
                    listener.onFutureDone(this);
                }
            }
        };
        (isLongTime ? longPool : shortPool).execute(task);
        return task;
    }

    public void shutdown() {
        shortPool.shutdownNow();
        // shutdownNow interrupts running jobs and drops queued ones. Dropped tasks never run done,
        // so their listeners are not called.
        longPool.shutdownNow();
    }

    private static class Task<T> extends FutureTask<T> implements Future<T>, Comparable<Task<?>> {
        private volatile int flags;

        Task(Callable<T> callable, int flags) {
            super(callable);
            // The submit priority is stored as the initial flags, and queue order uses it.
            this.flags = flags;
        }

        @Override
        public void cancel() { cancel(true); }

        /**
         * A flag change affects only comparisons made afterwards; a task already in the priority
         * queue is not re-sorted.
         */
        @Override
        public void addFlag(int flag) { flags |= flag; }

        @Override
        public void removeFlag(int flag) { flags &= ~flag; }

        @Override
        public int compareTo(Task<?> other) {
            // The reversed compare puts larger flags first; for example, a task with 5 is taken
            // before one with 1.
            return Integer.compare(other.flags, flags);
        }
    }
}
