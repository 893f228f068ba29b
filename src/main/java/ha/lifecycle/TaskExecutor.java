/*
 * Runs submitted Runnables on a scheduled thread pool that the first execute call creates. The
 * executor field is static, so every TaskExecutor shares one pool, and its size is the poolSize of
 * whichever object created it.
 */
package ha.lifecycle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    public Integer poolSize = 4;
    public static final AtomicInteger threadCounter = new AtomicInteger();
    public static ScheduledExecutorService executor;
    public static int threadPriority = 10;
    public static class NamedThreadFactory implements ThreadFactory {
        public int priority;
        public NamedThreadFactory(int priority) {
            this.priority = priority;
        }
        @Override
        public Thread newThread(Runnable r) {
            // The shared counter numbers threads across all factories: "Aliha-AppStatus:0", then
            // ":1", and so on.
            int cycle = TaskExecutor.threadCounter.getAndIncrement();
            Thread thread = new Thread(r, "Aliha-AppStatus:" + cycle);
            thread.setPriority(priority);
            return thread;
        }
    }

    public synchronized void execute(Runnable command){
        try {
            if (executor == null) {
                executor = Executors.newScheduledThreadPool(poolSize, new NamedThreadFactory(threadPriority));
            }
            // Any failure to create the pool or submit the task is printed, not thrown to the
            // caller.
            executor.submit(command);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
