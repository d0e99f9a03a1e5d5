package com.taltevo.android.core.threadpool;

/**
 * A submitted job. Its flags carry its priority bits, which callers may raise and lower while it
 * waits.
 */
public interface Future<T> {
    boolean isCancelled();

    boolean isDone();

    void cancel();

    T get();

    void addFlag(int flag);

    void removeFlag(int flag);
}
