// Stand-in for the Bukkit/Spigot server API: runs tasks on the main thread after some ticks, or on another thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool();
    private long tick;

    public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + Math.max(1, delay), task));
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        async.execute(task);
    }

    /** One tick of the main thread: runs the tasks that are due. */
    public void tick() {
        List<Task> due;
        synchronized (this) {
            tick++;
            due = tasks.stream().filter(task -> task.due() <= tick).toList();
            tasks.removeAll(due);
        }
        due.forEach(task -> task.runnable().run());
    }

    /** Lets the asynchronous tasks still running end, as the server stops. */
    public void shutdown() throws InterruptedException {
        async.shutdown();
        async.awaitTermination(30, TimeUnit.SECONDS);
    }
}
