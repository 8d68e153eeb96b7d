/*
 * Runs timed chat announcements for numbered groups on a Bukkit server. The plugin's config file
 * holds all announcement text, each group's on/off State, the intervals, the broadcast tag and a
 * list of exempt names. On enable it writes defaults if "hasStartedBefore" is unset, recomputes
 * each group's State and schedules one repeating sync task per enabled group, each calling
 * broadcastMessage. That method rotates through a group's lines using the shared static
 * currentLine cursor. Player commands arrive through onCommand, which edits and saves the config
 * and cancels or restarts tasks, whose ids are kept in the static tid array indexed by group
 * number.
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

public class UltraAnnouncer extends JavaPlugin
{
	/**
	 * The logger named "Minecraft" is the server's shared logger, so these messages appear in the
	 * server console.
	 */
	public final Logger log = Logger.getLogger("Minecraft");

	
	//Limits and per-group state
	public final int maxAnnouncements = 200;
	/**
	 * Group numbers run from 0 to groupCount-1. This bound also sizes the two static arrays below
	 * and drives every per-group config loop.
	 */
	public static final int groupCount = 200;
	/**
	 * Exemption slots are the config keys ExemptionList.Name0 to ExemptionList.Name99, and an
	 * empty string marks a free slot.
	 */
	public static final int maxExemptionMembers = 100;
	/**
	 * A line counts as an announcement only if its length reaches this value, so with 1 only the
	 * empty string is treated as absent.
	 */
	public static final int minimumAnnouncementLength = 1;
	/**
	 * currentLine[g] is the next line index broadcastMessage tries for group g. tid[g] is the
	 * scheduler task id for g, which is passed to cancelTask before the group is rescheduled.
	 */
	public static int currentLine[] = new int[groupCount], tid[] = new int[groupCount];

	/**
	 * Most methods refresh this from getConfig() before use, and saveConfig() writes this same
	 * object back to disk.
	 */
	FileConfiguration config;

	@Override
	public void onDisable()
	{
		log.info("Plugin Disabled Successfully");

	}

	@Override
	public void onEnable()
	{
		// This must be set before the hasStartedBefore check, because every config read below goes
		// through it.
		config = getConfig();
		PluginDescriptionFile pdffile = getDescription();
		this.log.info(pdffile.getName() + " Enabled Successfully");
		
		//Setting all task ids and line positions to 0
		for(int i = 0; i < groupCount; i++)
		{
			// Each group starts from task id 0, so the first cancelTask call in startAnnouncement
			// receives 0.
			tid[i] = 0;
		}
		 
		for(int i = 0; i < groupCount; i++)
		{
			currentLine[i] = 0;
		}
		
		// getBoolean returns false for a missing key, so a config file without this key triggers
		// firstRun.
		if(!config.getBoolean("hasStartedBefore"))
		{
			firstRun();
		}
		
		// Order matters: handleAutomaticEnable writes each group's State, and beginAnnouncing then
		// reads it to decide which groups to schedule.
		handleAutomaticEnable();		
		beginAnnouncing();
	}
	
	/**
	 * Writes the full default layout: 100 empty exemption slots, 200 x 200 = 40000 empty text
	 * keys, every State false, every interval 5 seconds, and one sample line in Group0.Text0. The
	 * keys are written with set, so existing values are overwritten, which is how
	 * resetConfigurationFile clears everything. Afterwards every group/line key in range holds a
	 * string.
	 */
	public void firstRun()
	{
		config = getConfig();
			
			config.options().header("These are configuration variables");
			config.set("autoEnable", true);
			config.set("hasStartedBefore", true);
			config.set("BroadcastTag", "&6[Broadcast]&f");
			for(int i = 0; i < maxExemptionMembers; i++)
			{
				config.set("ExemptionList.Name" + i, "");
			}
			for(int i = 0; i < groupCount; i++)
			{
				for(int j = 0; j < maxAnnouncements; j++)
				config.set("Group" + i + ".Text" + j , "");
			}
			for(int i = 0; i < groupCount; i++)
			{
				
				config.set("Group" + i + ".State" , false);
				// Intervals are stored in seconds under repeat.IntervalN, outside the GroupN
				// section.
				config.set("repeat.Interval" + i, 5);
			}
			
				config.set("Group0.Text0", " &eThis is the default UltraAnnouncer announcement! Use /announcer help 1 to view the help!");

			
		saveConfig();

	}
	
	/**
	 * First clears every group's State. Then, only when autoEnable is true, it sets State true for
	 * each group with at least one line of length at least minimumAnnouncementLength. With
	 * autoEnable false, every group stays off until /announcer on is used.
	 */
	public void handleAutomaticEnable()
	{
		config = getConfig();	
			for(int i = 0; i < groupCount; i++)
			{
				config.set("Group" + i + ".State", false);
			}
			
		if(config.getBoolean("autoEnable"))
		{
			for(int i = 0; i < groupCount; ++i)
			{
				for(int j = 0; j < maxAnnouncements; ++j)
				{
					// Example: if Group3 has only Text7 filled, the scan reaches j=7, marks the
					// group on, and sets j to the bound to stop scanning that group.
					if(config.getString("Group" + i + ".Text" + j).length() >= minimumAnnouncementLength)
					{
						config.set("Group" + i + ".State", true);
						j = maxAnnouncements;
					}
				}
			}
		}
		saveConfig();
		}
	
	
	/**
	 * Only groups whose State is true are scheduled. The tid entries of the other groups are left
	 * as they are.
	 */
	public void beginAnnouncing()
	{
		config = getConfig();
		for(int i = 0; i < groupCount; ++i)
		{
			if(config.getBoolean("Group" + i + ".State"))
			{
				tid[i] = startAnnouncement(tid[i], i);
			}
		}
	}
	
	/**
	 * Cancels the task id passed in, then schedules a repeating sync task that broadcasts the
	 * group. The first run is immediate (delay 0) and it repeats every interval*20 ticks, because
	 * the server runs 20 ticks per second, so the default 5 seconds gives 100 ticks. Returns the
	 * new id, which callers store back into tid[group].
	 */
	public int startAnnouncement(int taskID, final int group)
	{
		config = getConfig();
		
		int interval = config.getInt("repeat.Interval" + group);
		// Cancelling first means restarting a group replaces its scheduled task instead of adding
		// a second one.
		Bukkit.getServer().getScheduler().cancelTask(taskID);
		taskID = Bukkit.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this, new Runnable() {public void run() { broadcastMessage(group);}}, 0L, interval*20);
		return taskID;
	}
	
	public void broadcastMessage(int group)
	{
		config = getConfig();
		boolean check = false, exempt = false;
		// checkID[i] records whether line i is non-empty. It is filled in the scan below and
		// consulted for the current cursor position.
		boolean[] checkID = new boolean[maxAnnouncements];
		String line = config.getString("Group" + group + ".Text" + currentLine[group]);
		String broadcastTag = config.getString("BroadcastTag");

		
		for(int i = 0; i < maxAnnouncements; i++)
		{
			checkID[i] = false;
		}
		
		// Brings the cursor back into range before it is used as an index into checkID.
		if(currentLine[group] >= maxAnnouncements)
		{
			currentLine[group] = 0;
		}	
		
		for(int i = 0; i < maxAnnouncements; ++i)
		{
			if(config.getString("Group" + group + ".Text" + i).length() >= minimumAnnouncementLength)
			{
				check = true;
				checkID[i] = true;
			}
		}
		if(!check)
		{
			currentLine[group] = 0;
			// These warnings use a server-wide broadcast, so every player sees them regardless of
			// permission or exemption.
			Bukkit.getServer().broadcastMessage("Warning: Group " + group + " is running with no announcements. Please");
			Bukkit.getServer().broadcastMessage("enter an announcement or disable announcements for group " + group);
			Bukkit.getServer().broadcastMessage("by using the command /announcer off " + group);
			return;
		}
		
		
		for(int i = 0; i < maxAnnouncements; ++i)
		{
			line = config.getString("Group" + group + ".Text" + currentLine[group]);
	
			// A line whose text is exactly (SKIPANNOUNCEMENT) is never sent, and the cursor still
			// moves past it below.
			if(line.equals("(SKIPANNOUNCEMENT)"))
			{
				i = maxAnnouncements;
			}
			else
			{	
				// The tag is prefixed before the colour codes are translated, so codes inside the
				// tag are converted too; the default tag &6 becomes gold.
				line = broadcastTag + line;
				
				if(checkID[currentLine[group]])
				{
					
					// replaceAll takes a regular expression, but these patterns have no special
					// characters, so each call swaps every literal two-character code for its
					// ChatColor string.
					line = line.replaceAll("&0", ChatColor.BLACK + "");
					line = line.replaceAll("&1", ChatColor.DARK_BLUE + "");
					line = line.replaceAll("&2", ChatColor.DARK_GREEN + "");
					line = line.replaceAll("&3", ChatColor.DARK_AQUA + "");
					line = line.replaceAll("&4", ChatColor.DARK_RED + "");
					line = line.replaceAll("&5", ChatColor.DARK_PURPLE + "");
					line = line.replaceAll("&6", ChatColor.GOLD + "");
					line = line.replaceAll("&7", ChatColor.GRAY + "");
					line = line.replaceAll("&8", ChatColor.DARK_GRAY + "");
					line = line.replaceAll("&9", ChatColor.BLUE + "");
					line = line.replaceAll("&a", ChatColor.GREEN + "");
					line = line.replaceAll("&b", ChatColor.AQUA + "");
					line = line.replaceAll("&c", ChatColor.RED + "");
					line = line.replaceAll("&d", ChatColor.LIGHT_PURPLE + "");
					line = line.replaceAll("&e", ChatColor.YELLOW + "");
					line = line.replaceAll("&f", ChatColor.WHITE + "");
		
					// A player receives the line only with the announcer.view.group<N> permission
					// and when their name exactly matches no exemption slot; the match is
					// case-sensitive.
					for(Player player : getServer().getOnlinePlayers()) {
						if(player.hasPermission("announcer.view.group" + group))
						{
							exempt = false;
							for(int m = 0; m < maxExemptionMembers; ++m)
							{
								if(config.getString("ExemptionList.Name" + m).equals(player.getName()))
								{
									exempt = true;
									m = maxExemptionMembers;
								}
							}
							if(!exempt)
							{
								player.sendMessage(line);
							}
						}
						i = maxAnnouncements;
					}
				}

		}
		// Advances the cursor and wraps it from 199 back to 0, so each slot is visited once every
		// 200 ticks.
		if(currentLine[group] >= maxAnnouncements - 1)
		{
			currentLine[group] = 0;
		}
		else
		{
			currentLine[group]++;
		}
		
		}
	}
	

	
	/**
	 * Only players may run these commands: the console gets a message and false. Sub-commands are
	 * matched on args[0] without regard to case, and with no arguments help page 1 is shown. off,
	 * on and list match only when enough arguments follow; otherwise they fall through to the
	 * invalid-command message. Returns true for every player call.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		config = getConfig();
		if(!(sender instanceof Player))
		{
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;
		if(commandLabel.equalsIgnoreCase("announcer"))
		{
			if(args.length == 0)
			{
				commandHelp(player, "1");
			}
			//announcer off [group]
			else if (args[0].equalsIgnoreCase("off") && args.length > 1)
			{
				commandOff(args[1], player);
			}

			//announcer on [group]
			else if (args[0].equalsIgnoreCase("on") && args.length > 1)
			{	
				commandOn(args[1], player);
			}

			//announcer set [group] [id] [msg1] [msg2] [msg3] ...
			else if (args[0].equalsIgnoreCase("set")) 
			{	
				commandSet(args, player);
			}

			//announcer delete [group] [id]
			else if (args[0].equalsIgnoreCase("delete")) 
			{
				commandDelete(args, player);
			}

			//announcer list [group] [lower limit] [upper limit]
			else if (args[0].equalsIgnoreCase("list") && args.length > 3)
			{
				commandList(args[1], player, args[2], args[3]);			
			}	
			//announcer status [lower limit] [upper limit]
			else if(args[0].equalsIgnoreCase("status"))
			{
				// Lower is inclusive and upper is exclusive, both given as group numbers.
				commandStatus(player, Integer.parseInt(args[1]), Integer.parseInt(args[2]));
			}
			//announcer interval [group] [interval]
			else if(args[0].equalsIgnoreCase("interval"))
			{
				commandInterval(player, args[1], args[2]);
				
			}

			//announcer add [group] [id] [msg1] [msg2] [msg3] ...
			else if (args[0].equalsIgnoreCase("add")) 
			{
				commandAdd(args, player);
			}

			else if (args[0].equalsIgnoreCase("autoenable"))
			{
				commandAutoEnable(player);
			}

			else if (args[0].equalsIgnoreCase("resetConfigurationFile")) 
			{
				resetConfigurationFile(player);
								
			}

			else if (args[0].equalsIgnoreCase("sbt")) 
			{
				commandSetBroadcastTag(player, args);
			}	
			
			else if (args[0].equalsIgnoreCase("addExemption")) 
			{
				addExemption(player, args[1]);
			}
			
			else if (args[0].equalsIgnoreCase("removeExemption")) 
			{
				removeExemption(player, args[1]);
			}
			else if (args[0].equalsIgnoreCase("listExemptions")) 
			{
			
				listExemptions(player, Integer.parseInt(args[1]), Integer.parseInt(args[2]));
			}
			else if (args[0].equalsIgnoreCase("help")) 
			{
				commandHelp(player, args.length > 1 ? args[1] : "1");
			}

			else{
				player.sendMessage("Invalid Command or Value Entry, type: \"/announcer help\" if you need help.");
			}
		}
		return true;

	}
	
	
	/**
	 * "all" cancels every group's task and clears every State. Otherwise the argument is compared
	 * as text with the numbers 0 to 199, so "07" matches no group. A matching enabled group has
	 * its task cancelled and its State cleared. The config is saved whatever the outcome.
	 */
	public void commandOff(String group, Player player)
	{
		boolean error = true, error2 = true, success = false;
		if (group.equalsIgnoreCase("all")) 
		{
			for(int j = 0; j < groupCount; ++j)
			{
				Bukkit.getServer().getScheduler().cancelTask(tid[j]);
				config.set("Group" + j + ".State", false);
				error = false;
				error2 = false;
				success = true;
			}
		}
		else
		{

			for (int i = 0; i < groupCount; i++)
			{
				if (group.equalsIgnoreCase(Integer.toString(i)))
				{
					if (config.getBoolean("Group" + i + ".State"))
					{
						Bukkit.getServer().getScheduler().cancelTask(tid[i]);
						config.set("Group" + i + ".State", false);
						error = false;
						error2 = false;
						success = true;
						// Ends the scan once the matching group has been handled.
						i = groupCount;

					}
				}
				else
				{
					error2 = true;
					error = false;
					success = false;
				}
			}
		}
		if (success) 
		{
			player.sendMessage("Successfully performed command.");
		}
		if (error) 
		{
			player.sendMessage("You have entered an invalid command.");
		}
		if (error2) 
		{
			player.sendMessage("The announcement is already disabled.");
		}
		
		saveConfig();
	}
	
	/**
	 * "all" sets every State true and schedules all 200 groups, including empty ones, whose ticks
	 * then broadcast the no-announcements warning. A single group is started only if its State is
	 * currently false.
	 */
	public void commandOn(String group, Player player)
	{
		boolean error = true, error2 = true, success = false;

		if (group.equalsIgnoreCase("all"))
		{
			for(int j = 0; j < groupCount; j++)
			{
				config.set("Group" + j + ".State", true);
				tid[j] = startAnnouncement(tid[j], j);
				error = false;
				error2 = false;
				success = true;
			}
		}
		else
		{
			for (int i = 0; i < groupCount; i++)
			{
				if (group.equalsIgnoreCase(Integer.toString(i)))
				{
					if (!config.getBoolean("Group" + i + ".State"))
					{
						// At this point group equals Integer.toString(i), so parsing it yields i.
						tid[i] = startAnnouncement(tid[i], Integer.parseInt(group));
						config.set("Group" + i + ".State", true);
						error = false;
						error2 = false;
						success = true;
						i = groupCount;
					} 
				}
				else
				{
					error2 = true;
					error = false;
					success = false;
				}
			}
		}
		if (success) 
		{
			player.sendMessage("Successfully performed command.");
		}
		if (error) 
		{
			player.sendMessage("You have entered an invalid command.");
		}
		if (error2) 
		{
			player.sendMessage("The announcement is already enabled.");
		}
		saveConfig();
	}

	
	/**
	 * Joins args[3] onward with single spaces and stores the result at
	 * Group<args[1]>.Text<args[2]>, replacing any existing text. For example, "set 2 5 Hello
	 * world" writes "Hello world" to Group2.Text5. The group and line are used as raw strings in
	 * the key. No task is started or restarted here.
	 */
	public void commandSet(String[] args, Player player)
	{
		String message = "";
		config = getConfig();
		int arrayLength = args.length;
		for(int i = 3; i < arrayLength; i++)
		{
				if(i == 3)
				{
				message = args[i];
				}
				else
				{
				 	message = message + " " + args[i];
				 }
		}
		config.set("Group" + args[1] + ".Text" + args[2], message);
		player.sendMessage("Added message:" + message);
		saveConfig();
		}

		/**
		 * "all" empties every line of every group, clears every State and cancels every task.
		 * Otherwise only Group<args[1]>.Text<args[2]> is emptied. beginAnnouncing then reschedules
		 * each group that is still enabled, restarting its timer with zero delay; after "all",
		 * none are.
		 */
		public void commandDelete(String[] args, Player player)
		{
		if ("all".equals(args[1])) 
		{
			for(int i = 0; i < groupCount; i++)
			{
				for(int j = 0; j < maxAnnouncements; j++)
				{
					config.set("Group" + i + ".Text" + j, "");
				}
				config.set("Group" + i + ".State", false);
				Bukkit.getServer().getScheduler().cancelTask(tid[i]);
			}
		}
		else
		{
			config.set("Group" + args[1] + ".Text" + args[2], "");
		}
		player.sendMessage("Line Removed Successfully.");
		beginAnnouncing();
		saveConfig();
	}

	
	/**
	 * Prints lines from lower (inclusive) to upper (exclusive), and upper must be below
	 * maxAnnouncements. Empty or missing lines are reported as "No announcement". listCounter
	 * counts only the non-empty lines shown.
	 */
	public void commandList(String group, Player player, String lowerLimit, String upperLimit)
	{
		config = getConfig();
		String message = "";
		int listCounter = 0;
		int intLowerLimit = Integer.parseInt(lowerLimit);
		int intUpperLimit = Integer.parseInt(upperLimit);
		
			if(intUpperLimit < maxAnnouncements)
			{	
				for (int k = intLowerLimit; k < intUpperLimit; k++) 
				{
					message = config.getString("Group" + group + ".Text" + k);
					if(message != null && !message.equals("")) 
					{	
						player.sendMessage("Announcement " + k + ": " + message);
						listCounter++;
					}
					else
					{
						player.sendMessage("Announcement " + k + ": No announcement");
					}
				}
			}
			else
			{
				player.sendMessage("You must enter a number between 0 and " + maxAnnouncements + ".");
			}
			
			if(listCounter == 0)
			{
				player.sendMessage("There are currently no announcements stored in this range.");
			}
		}
		
		public void commandStatus(Player player, int lowerLimit, int upperLimit)
		{
			config = getConfig();
			for(int i = lowerLimit; i < upperLimit; i++)
			{
				player.sendMessage("Group " + i + " Status: " + config.getBoolean("Group" + i + ".State"));
			}
			
		}

		
		/**
		 * Flips autoEnable and saves it. handleAutomaticEnable reads the flag only during
		 * onEnable.
		 */
		public void commandAutoEnable(Player player)
		{
			config = getConfig();
			if(config.getBoolean("autoEnable"))
			{
				config.set("autoEnable", false);
				player.sendMessage("AutoEnable has been disabled.");
			}
			else if(!config.getBoolean("autoEnable"))
			{
				config.set("autoEnable", true);
				player.sendMessage("AutoEnable has been enabled");
			}
			saveConfig();
		}

		
		/**
		 * Appends args[3] onward to the existing line, each word preceded by a space. For example,
		 * an existing "Hello" with "add 0 0 big world" becomes "Hello big world".
		 */
		public void commandAdd(String[] args, Player player)
		{
			String message = "";
			config = getConfig();
			int arrayLength = args.length;
			message = config.getString("Group" + args[1] + ".Text" + args[2]);
			for(int i = 3; i < arrayLength; i++)
			{
	    			message = message + " " + args[i];
			}
			config.set("Group" + args[1] + ".Text" + args[2], message);
			player.sendMessage("Added message:" + message);
			saveConfig();
		}

		/**
		 * Both values are parsed first, so a non-numeric entry throws before anything is written.
		 * A positive interval is saved in seconds. The group's task is cancelled either way and
		 * restarted only if its State is true, so the stored interval applies immediately.
		 */
		public void commandInterval(Player player, String group, String interval)
		{
			config = getConfig();
			int intGroup = Integer.parseInt(group);
			int intInterval = Integer.parseInt(interval);
			if(intInterval > 0)
			{
				config.set("repeat.Interval" + group, intInterval);
				player.sendMessage("Successfully updated interval to: " + interval);
			}
			else
			{
				player.sendMessage("You must enter a number greater than 0.");
			}
			saveConfig();
			
			Bukkit.getServer().getScheduler().cancelTask(tid[intGroup]);
			if(config.getBoolean("Group" + intGroup + ".State"))
			{
				tid[intGroup] = startAnnouncement(tid[intGroup], intGroup);
			}
		}
		
		/**
		 * Rewrites every default value through firstRun. Scheduled tasks and the static arrays are
		 * not changed here.
		 */
		public void resetConfigurationFile(Player player)
		{
			config = getConfig();
			firstRun();
			player.sendMessage("Successfully reset the configuration file.");

			saveConfig();
		}

		/**
		 * Joins args[1] onward with spaces to form the new tag. With nothing after "sbt", the tag
		 * becomes the empty string.
		 */
		public void commandSetBroadcastTag(Player player, String[] args)
		{
			String message = "";
			int arrayLength = args.length;
			config = getConfig();
			for(int i = 1; i < arrayLength; i++)
			{
				if(i == 1)
				{
					message = args[i];
				}
				else
				{
					message = message + " " + args[i];
				}
			}
			config.set("BroadcastTag", message);
			player.sendMessage("Broadcast Tag Changed to:" + message);
			saveConfig();
		}

		/**
		 * Stores the name in the first empty slot and stops. If all 100 slots are taken, nothing
		 * is stored and no message is sent. The name is not checked against existing entries.
		 */
		public void addExemption(Player player, String name)
		{
			config = getConfig();
		
			for(int i = 0; i < maxExemptionMembers; i++)
			{
				if(config.getString("ExemptionList.Name" + i).equals(""))
				{
					config.set("ExemptionList.Name" + i, name);
					player.sendMessage("Successfully added exemption");
					i = maxExemptionMembers;
				}
			}
			saveConfig();

		}
		
		/**
		 * Empties only the first slot that holds exactly this name.
		 */
		public void removeExemption(Player player, String name)
		{
			config = getConfig();
			for(int i = 0; i < maxExemptionMembers; i++)
			{
				if(config.getString("ExemptionList.Name" + i).equals(name))
				{
					config.set("ExemptionList.Name" + i, "");
					player.sendMessage("Successfully removed exemption");
					i = maxExemptionMembers;
				}
			}
			saveConfig();
		}
		/**
		 * Prints the non-empty names in slots from lower (inclusive) to upper (exclusive).
		 */
		public void listExemptions(Player player, int lowerLimit, int upperLimit)
		{
			config = getConfig();
			String message = "";
			int counter = 0;
			for(int i = lowerLimit; i < upperLimit; i++)
			{	
				message = config.getString("ExemptionList.Name" + i);
				if(message != null && message.length() > 0)
				{
					player.sendMessage(message);
					counter++;
				}
			}		
			if(counter == 0)
			{
				player.sendMessage("No members of the exemption list.");	
			}
		}
	
		/**
		 * Any page value other than "2", "3" or "4", including "1", shows page 1.
		 */
		public void commandHelp(Player player, String page)
		{
			if(page.equals("2"))
			{
				player.sendMessage("");
				player.sendMessage(ChatColor.RED + "~~Help for UltraAnnouncer! Page 2~~");
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " list [group] [lower limit] [upper limit] |" );
				player.sendMessage(ChatColor.GREEN + " Lists all announcements in the specified range." );
				
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " status [lower limit] [upper limit] |" );
				player.sendMessage(ChatColor.GREEN + " Lists all announcement groups and whether or not they are enabled or not." );
				
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " interval [group] [interval in seconds] |" );
				player.sendMessage(ChatColor.GREEN + " Allows you to change how often an announcement occurs." );
				
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " autoenable |" );
				player.sendMessage(ChatColor.GREEN + " Toggles autoenable on and off." );
				
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " resetConfigurationFile |" );
				player.sendMessage(ChatColor.GREEN + " See Note 3 of /announcer help 3 for information." );
				player.sendMessage("");
				
		}
			else if(page.equals("3"))
			{
				player.sendMessage("");
				player.sendMessage(ChatColor.RED + "~~Help for UltraAnnouncer! Page 3~~");
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " sbt [msg1] [msg2] [msg3] ... |" );
				player.sendMessage(ChatColor.GREEN + " (Set broadcast Text): Changes the broadcast text tag. " );
				
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " addExemption [name] |" );
				player.sendMessage(ChatColor.GREEN + " Allows you to add an exemption." );
				
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " removeExemption [name] |" );
				player.sendMessage(ChatColor.GREEN + " Allows you to remove an exemption." );
				
				player.sendMessage("");
				player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " listExemptions [lower limit] [upper limit] |" );
				player.sendMessage(ChatColor.GREEN + " Lists exemptions in a range." );
				
				player.sendMessage("");
				
			}
			else if(page.equals("4"))
			{
				player.sendMessage("");
				player.sendMessage(ChatColor.RED + "~~Help for UltraAnnouncer! Page 4~~");
				player.sendMessage("");
				
				player.sendMessage(ChatColor.DARK_RED + "Note 1:" + ChatColor.RED + " All commands have 2 static keywords and are followed by dynamic input.");
				player.sendMessage(ChatColor.DARK_RED + "Note 2:" + ChatColor.RED + " Autoenable will make sure that groups with announcements will run on reloads and restarts. You would" + 
								  " only want to disable this if you want NO groups to run on reloads/restarts of the server..");
				player.sendMessage(ChatColor.DARK_RED + "Note 3:" + ChatColor.RED + " The reset configuration file command will basically give you a fresh configuration of the plugin the " +
								   "next time you reload/restart the server. It will clear all announcements and everything.");
				player.sendMessage(ChatColor.DARK_RED + "Note 4:" + ChatColor.RED + " The majority of commands require a reload or restart of your server. You can playtest and figure out " +
						          "which ones do/don't if you want. I would recommend making announcement changes all at once and then doing a restart of the server.");
				player.sendMessage("");
				
			}
			else
			{
			player.sendMessage("");
			player.sendMessage(ChatColor.RED + "~~Help for UltraAnnouncer! Page 1~~");
			player.sendMessage("");
			player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " help [page] |" );
			player.sendMessage(ChatColor.GREEN + " Displays the help for the plugin. Pages 1-4." );
					
			player.sendMessage("");
			player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " on [group] |" );
			player.sendMessage(ChatColor.GREEN + " Turns announcements on for a specified group." );
					
			player.sendMessage("");
			player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " off [group] |" );
			player.sendMessage(ChatColor.GREEN + " Turns announcements off." );
					
			player.sendMessage("");
			player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " set [group] [line] [msg1] [msg2] [msg3] ...  |" );
			player.sendMessage(ChatColor.GREEN + " Adds a new announcement at specified line number." );
					
			player.sendMessage("");
			player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " add [group] [line] [msg1] [msg2] [msg3] ... |" );
			player.sendMessage(ChatColor.GREEN + " Adds more text to a previous announcement." );
				
			player.sendMessage("");
			player.sendMessage(ChatColor.GOLD + "/announcer" + ChatColor.YELLOW + " delete [line] |" );
			player.sendMessage(ChatColor.GREEN + " Removes an announcment at specified line number." );
		
			player.sendMessage("");
			}
		}
}
