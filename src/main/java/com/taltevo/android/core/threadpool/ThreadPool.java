package com.taltevo.android.core.threadpool;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs jobs in the background: long jobs on their own threads, short ones by priority (the higher
 * the flags, the sooner) on a small pool.
 */
public class ThreadPool {

    public interface Job<T> {
        T run();
    }

    private final ThreadPoolExecutor shortPool = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    private final ExecutorService longPool = Executors.newCachedThreadPool();

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean isLongTime, int priority) {
        Task<T> task = new Task<>(job, listener, priority);
        (isLongTime ? longPool : shortPool).execute(task);
        return task;
    }

    public void shutdown() {
        shortPool.shutdownNow();
        longPool.shutdownNow();
    }

    private static class Task<T> extends FutureTask<T> implements Future<T>, Comparable<Task<?>> {
        private final FutureListener<T> listener;
        private volatile int flags;

        Task(final Job<T> job, FutureListener<T> listener, int flags) {
            super(new java.util.concurrent.Callable<T>() {
                @Override
                public T call() {
                    return job.run();
                }
            });
            this.listener = listener;
            this.flags = flags;
        }

        @Override
        public void cancel() { cancel(true); }

        @Override
        public T get() {
            try {
                return super.get();
            } catch (InterruptedException | ExecutionException | java.util.concurrent.CancellationException e) {
                return null;
            }
        }

        @Override
        public void addFlag(int flag) { flags |= flag; }

        @Override
        public void removeFlag(int flag) { flags &= ~flag; }

        @Override
        protected void done() {
            if (listener != null) {
                listener.onFutureDone(this);
            }
        }

        @Override
        public int compareTo(Task<?> other) {
            return Integer.compare(other.flags, flags);
        }
    }
}
