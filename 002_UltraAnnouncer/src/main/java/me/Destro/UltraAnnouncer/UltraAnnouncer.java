/*
 * Runs a Bukkit plugin that rotates stored announcement lines through six numbered groups, each
 * broadcast by its own repeating scheduler task to players holding that group's view permission.
 * All settings live in the plugin config under keys built from the group and slot numbers, such as
 * "Group0Text3", "Group0State" and "repeatInterval0", plus "autoEnable" and "hasStartedBefore".
 * onEnable resets the shared static arrays, seeds the config, decides which groups run and then
 * schedules them. The static tid array holds each group's task id and currentLine its rotation
 * position, and the commands change config entries and start or cancel tasks through
 * startAnnouncement.
 */
package me.Destro.UltraAnnouncer;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraAnnouncer extends JavaPlugin {

	public final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Slots per group, numbered 0 to 19; loops also assign this value to their counter to stop
	 * early.
	 */
	public final int maxAnnouncements = 20;
	/**
	 * Groups are numbered 0 to 5 and this sizes both static arrays.
	 */
	public static final int groupCount = 6;
	/**
	 * A slot counts as a real announcement only at 5 or more characters, so blank slots ("") never
	 * qualify; the leading space that commandAdd inserts is counted too.
	 */
	public static final int minimumAnnouncementLength = 5;
	/**
	 * Per group, the next slot the rotation examines; kept between runs so each broadcast
	 * continues where the last one stopped.
	 */
	public static int[] currentLine = new int[groupCount];
	/**
	 * Per group, the id of the repeating task last scheduled, passed to cancelTask before any
	 * reschedule so a group never has two tasks.
	 */
	public static int[] tid = new int[groupCount];
	/**
	 * Reassigned from getConfig() by most methods; commandOff, commandOn and commandDelete use it
	 * as left by onCommand.
	 */
	FileConfiguration config;

	@Override
	public void onDisable() {
		log.info("Plugin Disabled Successfully");
	}

	@Override
	public void onEnable() {

		config = getConfig();
		PluginDescriptionFile pdffile = this.getDescription();
		log.info(pdffile.getName() + " Enabled Successfully");
		// Every group starts with slot 0 and a task id of 0 before anything is scheduled.
		for (int i = 0; i < groupCount; i++) {
			tid[i] = 0;
		}
		for (int i = 0; i < groupCount; i++) {
			currentLine[i] = 0;
		}
		// The order matters: firstRun must create every text key before handleAutomaticEnable
		// calls length() on each one, and beginAnnouncing reads the states that
		// handleAutomaticEnable has just written.
		firstRun();
		handleAutomaticEnable();
		beginAnnouncing();

	}

	/**
	 * Runs its setup only while the "hasStartedBefore" marker is missing, writing 120 blank slots
	 * (6 groups by 20), one default line in group 0, every state off, 5-second intervals and
	 * autoEnable on, then setting the marker.
	 */
	public void firstRun() {
		config = getConfig();

		if (config.getString("hasStartedBefore") == null) {
			for (int i = 0; i < groupCount; i++) {
				for (int j = 0; j < maxAnnouncements; j++) {
					config.set(("Group" + i) + "Text" + j, "");
				}
			}
			config.set("Group0Text0",
					" This is the default UltraAnnouncer announcement! Use /announcer help 1.");
			for (int i = 0; i < groupCount; i++) {
				config.set(("Group" + i) + "State", false);
				config.set("repeatInterval" + i, 5);
			}

			config.set("autoEnable", true);
			config.set("hasStartedBefore", "enabled");
			saveConfig();
			return;
		}
	}

	/**
	 * Every state is first forced off, so with autoEnable off no group runs after enabling
	 * whatever was saved; with it on, a group is switched on at its first slot of at least 5
	 * characters, for example group 0 on a fresh config.
	 */
	public void handleAutomaticEnable() {
		config = getConfig();
		for (int i = 0; i < groupCount; i++) {
			config.set(("Group" + i) + "State", false);
		}
		if (config.getBoolean("autoEnable")) {

			for (int i = 0; i < groupCount; i++) {

				for (int j = 0; j < maxAnnouncements; j++) {
					if (config.getString(("Group" + i) + "Text" + j).length() >= minimumAnnouncementLength) {
						config.set(("Group" + i) + "State", true);
						j = maxAnnouncements;
					}
				}
			}
		}
		saveConfig();
	}

	/**
	 * Starts a task for each group whose stored state is true; because startAnnouncement cancels
	 * the old id first, calling this again reschedules running groups instead of doubling them.
	 */
	public void beginAnnouncing() {
		config = getConfig();
		for (int i = 0; i < groupCount; i++) {
			if (config.getBoolean(("Group" + i) + "State")) {
				tid[i] = startAnnouncement(tid[i], i);
			}
		}
	}

	/**
	 * Returns the new task id, which callers must store back into tid for later cancels.
	 */
	public int startAnnouncement(int taskID, int group) {
		config = getConfig();
		// The interval is read only when scheduling, so a changed value takes effect only after
		// the group is rescheduled.
		final int interval = config.getInt("repeatInterval" + group);
		// Converts the interval from seconds to server ticks at 20 per second, so the default of 5
		// seconds gives a period of 100 ticks. The delay of 0 sends the first broadcast at once,
		// and the task whose id is passed in is cancelled and replaced by the new task.
		Bukkit.getServer().getScheduler().cancelTask(taskID);
		taskID = Bukkit.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this, new Runnable() {
					public void run() {
						broadcastMessage(group);
					}

				}, 0L, (interval * 20));
		return taskID;
	}

	/**
	 * Each run marks which slots qualify, then walks from currentLine, wrapping at 20, broadcasts
	 * the first qualifying line and leaves the position just past it. Example: slots 0 and 3
	 * filled, currentLine 1: slots 1 and 2 are skipped, slot 3 is shown, the next run starts at 4
	 * and wraps round to slot 0.
	 */
	public void broadcastMessage(int group) {
		config = getConfig();
		boolean[] checkID = new boolean[maxAnnouncements];
		Player[] onlinePlayers;
		String line;
		boolean check = false;

		line = config.getString(("Group" + group) + "Text" + currentLine[group]);
		for (int i = 0; i < maxAnnouncements; i++) {
			checkID[i] = false;
		}

		// Keeps the position inside the 20-entry checkID array.
		if (currentLine[group] >= maxAnnouncements) {
			currentLine[group] = 0;
		}
		for (int i = 0; i < maxAnnouncements; i++) {
			if (config.getString(("Group" + group) + "Text" + i).length() >= minimumAnnouncementLength) {
				check = true;
				checkID[i] = true;

			}
		}
		if (check) {
			for (int k = 0; k < maxAnnouncements; k++) {

				// k counts the lines checked; each pass looks at the line at the current position
				// in the rotation rather than at k.
				line = config.getString(("Group" + group) + "Text"
						+ currentLine[group]);

				if (checkID[currentLine[group]]) { // Checks if the current line
													// to be displayed has text

					onlinePlayers = getServer().getOnlinePlayers();

					for (Player player : onlinePlayers) {
						if (player.hasPermission("announcer.view.group" + group)) {
							player.sendMessage(ChatColor.LIGHT_PURPLE
									+ "[Broadcast]" + ChatColor.WHITE + line);
						}
						// This stop is set inside the player loop, so it ends the walk only when
						// someone is online; with nobody online all 20 slots are passed and the
						// position returns to where it began.
						k = maxAnnouncements;
					}
				}
				// Advances the position after every line checked, back to line 0 after the last,
				// so the next scheduled run picks up after the line just shown.
				if (currentLine[group] >= maxAnnouncements - 1) {
					currentLine[group] = 0;
				} else {
					currentLine[group]++;
				}
			}
			return;
		} else {

			// With no qualifying slot, the position returns to 0 and slot 0 of the loaded config
			// gets a placeholder long enough to pass the length check, so later runs broadcast it;
			// nothing is saved here.
			currentLine[group] = 0;
			config.set(("Group" + group) + "Text" + currentLine[group],
					"Please enter an announcement or disable announcements for group .");
			line = "Please enter an announcement or disable announcements for group "
					+ group + ".";

		}

	}

	/**
	 * Console senders are refused with false; for players the first argument selects the action,
	 * and "off", "on" and "list" without a second argument fall through to the invalid-command
	 * message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		config = getConfig();
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;
		if (commandLabel.equalsIgnoreCase("announcer")) {
			// COMMAND /announcer

			if (args.length == 0) {
				commandHelp(player, "1");

			} else if (args[0].equalsIgnoreCase("off") && args.length > 1) {
				commandOff(args[1], player);

			} else if (args[0].equalsIgnoreCase("on") && args.length > 1) {
				commandOn(args[1], player);

			} else if (args[0].equalsIgnoreCase("add")) {
				commandAdd(args, player);

			} else if (args[0].equalsIgnoreCase("delete")) {
				commandDelete(args, player);

			} else if (args[0].equalsIgnoreCase("list") && args.length > 1) {
				commandList(args[1], player);

			} else if (args[0].equalsIgnoreCase("status")) {
				commandStatus(player);

			} else if (args[0].equalsIgnoreCase("interval")) {
				commandInterval(player, args[1], args[2]);

			} else if (args[0].equalsIgnoreCase("append")) {
				commandAppend(args, player);

			} else if (args[0].equalsIgnoreCase("autoenable")) {
				commandAutoEnable(player);

			} else if (args[0].equalsIgnoreCase("clearconfig")) {
				commandClearConfig();

			} else if (args[0].equalsIgnoreCase("help")) {
				commandHelp(player, args.length > 1 ? args[1] : "1");

			} else {
				player.sendMessage("Invalid Command or Value Entry, type: \"/announcer help\" if you need help.");
			}

		} // COMMAND /announcer
		return true;
	}

	/**
	 * Each non-matching group clears success and sets error2 until the matching group, if on, sets
	 * success and ends the loop. Turning off group 2 while it is on reports success; while it is
	 * off, groups 3 to 5 leave error2 set, giving the already-disabled message.
	 */
	public void commandOff(String group, Player player) {
		boolean error = true;
		boolean error2 = true;
		boolean success = false;

		if (group.equalsIgnoreCase("all")) {
			for (int j = 0; j < groupCount; j++) {
				Bukkit.getServer().getScheduler().cancelTask(tid[j]);
				config.set(("Group" + j) + "State", false);
				error = false;
				error2 = false;
				success = true;
			}
		}

		else {
			for (int i = 0; i < groupCount; i++) {
				if (group.equalsIgnoreCase(Integer.toString(i))) {
					if (config.getBoolean(("Group" + i) + "State") == true) {
						Bukkit.getServer().getScheduler().cancelTask(tid[i]);
						config.set(("Group" + i) + "State", false);
						error = false;
						error2 = false;
						success = true;
						i = groupCount;
					}
				} else {
					error2 = true;
					error = false;
					success = false;
				}
			}
		}
		if (success) {
			player.sendMessage("Successfully performed command.");
		}
		if (error) {
			player.sendMessage("You have entered an invalid command.");
		}
		if (error2) {
			player.sendMessage("The announcement is already disabled.");
		}
		saveConfig();
	}

	public void commandOn(String group, Player player) {
		boolean error = true;
		boolean error2 = true;
		boolean success = false;

		// Turns on every group, even one with no text, and restarts any that were already running.
		if (group.equalsIgnoreCase("all")) {
			for (int j = 0; j < groupCount; j++) {
				config.set(("Group" + j) + "State", true);
				tid[j] = startAnnouncement(tid[j], j);
				
				error = false;
				error2 = false;
				success = true;
			}
		} else {

			for (int i = 0; i < groupCount; i++) {
				if (group.equalsIgnoreCase(Integer.toString(i))) {
					if (!config.getBoolean(("Group" + i) + "State")) {
						// Integer.parseInt(group) equals i here because the string matched
						// Integer.toString(i).
						tid[i] = startAnnouncement(tid[i], Integer.parseInt(group));
						config.set(("Group" + i) + "State", true);
						error = false;
						error2 = false;
						success = true;
						i = groupCount;
					}
				} else {
					error2 = true;
					error = false;
					success = false;
				}
			}
		}
		if (success) {
			player.sendMessage("Successfully performed command.");
		}
		if (error) {
			player.sendMessage("You have entered an invalid command.");
		}

		if (error2) {
			player.sendMessage("The announcement is already enabled.");
		}
		saveConfig();
	}

	/**
	 * Joins arguments from index 3 on, each with a leading space, into the slot named by args[1]
	 * and args[2]: "/announcer add 0 2 Hello world" stores " Hello world" under Group0Text2. The
	 * group is not started, but a running task sees the line on its next run since it rereads the
	 * config.
	 */
	public void commandAdd(String[] args, Player player) {
		String message = "";
		config = getConfig();
		for (int i = 3, arrayLength = args.length; i < arrayLength; i++) {
			message = message + " " + args[i];
		}

		config.set(("Group" + args[1]) + "Text" + args[2], message);
		player.sendMessage("Added message:" + message);
		saveConfig();

	}

	public void commandDelete(String[] args, Player player) {
		// "all" is compared case-sensitively, blanks every slot and stops every group.
		if (args[1].equals("all")) {
			for (int i = 0; i < groupCount; i++) {
				for (int j = 0; j < maxAnnouncements; j++) {
					config.set(("Group" + i) + "Text" + j, "");

				}
				config.set(("Group" + i) + "State", false);
				Bukkit.getServer().getScheduler().cancelTask(tid[i]);
			}
		} else {
			config.set(("Group" + args[1]) + "Text" + args[2], "");
		}
		player.sendMessage("Line Removed Successfully.");
		// Reschedules every group still on, and with a delay of 0 each one broadcasts again at
		// once.
		beginAnnouncing();
		saveConfig();
	}

	/**
	 * Prints all 20 slots of the group, showing null or empty ones as "No announcement"; a group
	 * string with no stored slots reports that none are stored.
	 */
	public void commandList(String group, Player player) {
		config = getConfig();
		String message = "";

		int listCounter = 0;
		for (int k = 0; k < maxAnnouncements; k++) {
			message = config.getString(("Group" + group) + "Text" + k);
			if (message != null && !message.isEmpty()) {
				player.sendMessage("Announcement " + k + ": " + message);
				listCounter++;
			} else {
				player.sendMessage("Announcement " + k + ": No announcement");
			}
		}
		if (listCounter == 0) {
			player.sendMessage("There are currently no announcements stored.");
		}
	}
	/**
	 * Shows the stored state flag, the value that commandOn and commandOff maintain alongside the
	 * tasks.
	 */
	public void commandStatus(Player player) {
		config = getConfig();
		for (int i = 0; i < groupCount; i++) {
			player.sendMessage("Group " + i + " Status: "
					+ config.getBoolean("Group" + i + "State"));
		}

	}

	/**
	 * The new value is only read by handleAutomaticEnable, so it applies at the next enable.
	 */
	public void commandAutoEnable(Player player) {
		config = getConfig();
		if (config.getBoolean("autoEnable")) {
			config.set("autoEnable", false);
			player.sendMessage("AutoEnable has been disabled.");
		} else if (config.getBoolean("autoEnable") == false) {
			config.set("autoEnable", true);
			player.sendMessage("AutoEnable has been enabled");
		}
		saveConfig();
	}

	/**
	 * Adds words to the stored line the same way commandAdd builds one: " Hello" with "append 0 2
	 * there" becomes " Hello there".
	 */
	public void commandAppend(String[] args, Player player) {
		String message = "";
		config = getConfig();
		message = config.getString(("Group" + args[1]) + "Text" + args[2]);
		for (int i = 3, arrayLength = args.length; i < arrayLength; i++) {
			message = message + " " + args[i];
		}
		config.set(("Group" + args[1]) + "Text" + args[2], message);
		player.sendMessage("Added message:" + message);
		saveConfig();
	}

	/**
	 * The interval is stored in seconds and converted to ticks by startAnnouncement; a value of 0
	 * or less leaves the old one stored, yet the group is still rescheduled below.
	 */
	public void commandInterval(Player player, String group, String interval) {
		config = getConfig();
		int intGroup = Integer.parseInt(group);
		int intInterval = Integer.parseInt(interval);
		if (intInterval > 0) {
			config.set("repeatInterval" + group, intInterval);
		} else {
			player.sendMessage("You must enter a number greater than 0.");
		}
		saveConfig();
		// Cancels the old task and, if the group is on, starts a new one, so the group runs only
		// once and uses the interval now stored.
		Bukkit.getServer().getScheduler().cancelTask(tid[intGroup]);
		if (config.getBoolean(("Group" + intGroup) + "State")) {
			tid[intGroup] = startAnnouncement(tid[intGroup], intGroup);
		}
	}

	/**
	 * Removes only the marker, so the next enable runs firstRun, which overwrites every slot,
	 * state and interval with defaults.
	 */
	public void commandClearConfig() {
		config = getConfig();
		config.set("hasStartedBefore", null);
		saveConfig();

	}

	public void commandHelp(Player player, String page) {

		// "2" selects the notes page; any other page string shows page 1.
		if (page.equals("2")) {
			player.sendMessage("~~Help for UltraAnnouncer! Page 2~~");
			player.sendMessage("");
			player.sendMessage("Note 1: All commands have 2 static keywords and are followed by dynamic input.");
			player.sendMessage("Note 2: Autoenable will make sure that groups with announcements will run on reloads and restarts. You would only want to disable this if you want NO groups to run on reloads/restarts of the server..");
			player.sendMessage("Note 3: The clear config command will basically give you a fresh run of the program thenext time you reload/restart the server. It will clear all announcements and everything.");

		} else {
			player.sendMessage("~~Help for UltraAnnouncer! Page 1~~");

			player.sendMessage("");
			player.sendMessage("/announcer on [group] | Turns announcements on.");
			player.sendMessage("/announcer off [group] | Turns announcements off.");
			player.sendMessage("/announcer add [line number] [msg1] [msg2] [msg3] ...  | Adds a new announcement at specified line number.");
			player.sendMessage("/announcer append [group] [line] [msg1] [msg2] [msg3] ... | Displays the help for the plugin. Pages 1-2");
			player.sendMessage("/announcer delete [line number] | Removes an announcment at specified line number.");
			player.sendMessage("/announcer list [group] | Lists all announcements with their line number.");
			player.sendMessage("/announcer status | Lists all announcement groups and whether or not they are enabled or not.");
			player.sendMessage("/announcer interval [group] [interval in seconds] | Allows you to change how often an announcement occurs.");
			player.sendMessage("/announcer help [page] | Displays the help for the plugin. Pages 1-2");
			player.sendMessage("/announcer autoenable | Toggles autoenable on and off.");
			player.sendMessage("/announcer clearconfig | See Note 3 of /announcer help 2 for information.");
		}
	}

}
