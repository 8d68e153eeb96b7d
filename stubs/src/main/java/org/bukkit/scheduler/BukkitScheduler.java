// Stand-in for the Bukkit server API: runs repeating tasks on the host's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new TreeMap<>();
	private int lastId;
	private long now;

	/** The first run comes after delay ticks, then one every period ticks; ids count from 1. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.put(++lastId, new Task(runnable, now + delay, period));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	/** Runs each task that is due now, then moves on one tick. */
	public void tick() {
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.containsKey(entry.getKey()) && task.next <= now) {
				task.next = now + task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Logger.getLogger("Minecraft").log(Level.WARNING, "Task #" + entry.getKey() + " threw an exception", e);
				}
			}
		}
		now++;
	}
}
