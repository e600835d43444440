package core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs download tasks off the caller's thread: on the cached pool, which grows with the tasks
 * submitted, or on a small fixed pool.
 */
public final class TaskRunner {
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final ExecutorService FIXED = Executors.newFixedThreadPool(4);

    public static Future<byte[]> submit(Callable<byte[]> task, boolean useCache) {
        return (useCache ? CACHED : FIXED).submit(task);
    }
}
