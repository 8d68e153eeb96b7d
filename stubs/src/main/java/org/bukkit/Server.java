// Stand-in for the Bukkit server API: what a plug-in asks of the server that runs it.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	BukkitScheduler getScheduler();

	Player[] getOnlinePlayers();

	/** Sends the message to every online player. */
	void broadcastMessage(String message);
}
