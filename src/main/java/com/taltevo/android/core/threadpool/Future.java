/*
 * Handle to a ThreadPool job that covers cancellation, completion state and the priority flags.
 */
package com.taltevo.android.core.threadpool;

public interface Future<T> {
    boolean isCancelled();

    boolean isDone();

    void cancel();

    void addFlag(int flag);

    void removeFlag(int flag);
}
