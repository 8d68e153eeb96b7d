/*
 * Runs a Bukkit announcer plugin that rotates stored text lines through up to fifty groups and
 * broadcasts them on repeating scheduler tasks. On enable it zeroes the shared per-group arrays
 * and seeds the configuration on the first run. It then marks which groups hold usable text and
 * starts one repeating task per enabled group. Each task calls broadcastMessage, which walks that
 * group's lines through currentLine and skips blanks and exempt players. The /announcer commands
 * edit the same config keys and cancel or restart tasks through tid so that changes take effect
 * without a reload.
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
	
	/**
	 * Each group has up to maxAnnouncements text slots, stored as "GroupN.TextM" keys with M from
	 * 0 to 99.
	 */
	public final Logger log = Logger.getLogger("Minecraft");
	public final int maxAnnouncements = 100;
	public final static int groupCount = 50;
	public final static int maxExemptionMembers = 50;
	public final static int minimumAnnouncementLength = 5;
	/**
	 * Index of the next text slot to try for each group, advanced by broadcastMessage and shared
	 * by all its tasks.
	 */
	public static int[] currentLine = new int[groupCount];
	/**
	 * Scheduler task id per group; startAnnouncement replaces it and the on, off, delete and
	 * interval commands cancel through it.
	 */
	public static int[] tid = new int[groupCount];
	/**
	 * Refreshed from getConfig() at the start of most methods before any key is read or written.
	 */
	FileConfiguration config;
	
	@Override
	public void onDisable(){
		log.info("Plugin Disabled Successfully");
		
	} //Closes OnDisable
	
	
	@Override
	public void onEnable(){
		config = getConfig();
		PluginDescriptionFile pdffile = this.getDescription();
		log.info(pdffile.getName() + " Enabled Successfully");
		// Initializes the array.
		for (int i = 0; i < groupCount; i++){
			tid[i] = 0;
		}
		// Initializes the second array.
		for (int i = 0; i < groupCount; i++){
			currentLine[i] = 0;
		}
		// Check to see if it runs for the first time.
		if (!(config.getBoolean("hasStartedBefore"))){
			firstRun();
		}
		handleAutomaticEnable();
		beginAnnouncing();
	}
	
	@SuppressWarnings("deprecation")
	public void firstRun(){
		config = getConfig();
		config.options().header("These are configuration variables");
		config.set("autoEnable", true);
		config.set("hasStartedBefore", true);
		config.set("BroadcastTag", "&6[Broadcast]&f");
		for (int i = 0; i < maxExemptionMembers; i++){
			config.set("ExemptionList.Name" + i, "");
		}
		for (int i = 0; i < groupCount; i++){
			for (int j = 0; j < maxAnnouncements; j++){
				config.set("Group" + i + ".Text" + j, "");
			}
		}
		for (int i = 0; i < groupCount; i++){
			config.set("Group" + i + ".State", false);
			config.set("repeat.Interval" + i, 20);
		}
		config.set("Group0" + ".Text" + 0, " &eThis is the default UltraAnnouncer announcement! Use /announcer help 1 to view the help!");
		saveConfig();
		
	} //Closes First Run
	
	@SuppressWarnings("deprecation")
	public void handleAutomaticEnable(){
		config = getConfig();
		for (int i = 0; i < groupCount; i++){
			config.set("Group" + i + ".State", false);
		}
		if (config.getBoolean("autoEnable") == false){
			
		
		} else {
			for (int i = 0; i < groupCount; i++){
				for (int j = 0; j < maxAnnouncements; j++){
					// A slot only counts as an announcement when it is at least
					// minimumAnnouncementLength (5) characters long; setting j past the end stops
					// the scan at the first such slot.
					if ((config.getString("Group" + i + ".Text" + j).length()) >= minimumAnnouncementLength){
						config.set("Group" + i + ".State", true);
						j = maxAnnouncements;
					}
				}
			}
		}
		saveConfig();
	}
	
	@SuppressWarnings("deprecation")
	public void beginAnnouncing(){
		config = getConfig();
		for (int i = 0; i < groupCount; i++){
			if (config.getBoolean("Group" + i + ".State")){
				tid[i] = startAnnouncement(tid[i], i);
			}
		}
	} //CloseS Begin Announcing
	
	@SuppressWarnings("deprecation")
	public int startAnnouncement(int taskID, int group){
		config = getConfig();
		final int interval = config.getInt("repeat.Interval" + group);
		// Cancelling before scheduling keeps at most one task per group when this is called again
		// for a group that is already running.
		Bukkit.getServer().getScheduler().cancelTask(taskID);
		// The period is in server ticks: the default interval 20 gives 10 × 20 = 200 ticks, about
		// ten seconds at the nominal 20 ticks per second.
		taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			  public void run() {
			    broadcastMessage(group);
			  }
			}, 0L, 10 * (interval)); //--> 0L = Run Immediately, 10 *x = Time between Runs
		return taskID;
	}
	
	@SuppressWarnings("deprecation")
	public void broadcastMessage(int group){
		config = getConfig();
		boolean check = false;
		boolean[] checkID = new boolean[maxAnnouncements];
		boolean exempt = false;
		String line = config.getString("Group" + group + ".Text" + currentLine[group]);
		String broadcastTag = config.getString("BroadcastTag");
		// Initializes the array.
		for (int i = 0; i < maxAnnouncements; i++){
			checkID[i] = false;
		}
		// Wraps the index back to slot 0 once it reaches 100, before it is used to index checkID.
		if (currentLine[group] >= maxAnnouncements){
			currentLine[group] = 0;
		}
		// Marks each slot that has at least five characters; check records whether the group has
		// any line to send at all.
		for (int i = 0; i < maxAnnouncements; i++){
			if ((config.getString("Group" +group + ".Text" + i)).length() >= minimumAnnouncementLength ){
				check = true;
				checkID[i] = true;
			} 
		}
		if (check == true){
			// Up to 100 steps through the slots from currentLine. A slot that fails the length
			// test is skipped and only advances the index.
			for (int k = 0; k < maxAnnouncements; k++){
					line = config.getString("Group" + group + ".Text" + currentLine[group]);
					line = broadcastTag + line;
					if (checkID[currentLine[group]] == true){
						// Translates the &0–&f colour codes into ChatColor values. The tag is
						// prefixed first, so codes in the tag are translated too.
						line = line.replaceAll("&0", "" + ChatColor.BLACK);
						line = line.replaceAll("&1", "" + ChatColor.DARK_BLUE);
						line = line.replaceAll("&2", "" + ChatColor.DARK_GREEN);
						line = line.replaceAll("&3", "" + ChatColor.DARK_AQUA);
						line = line.replaceAll("&4", "" + ChatColor.DARK_RED);
						line = line.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
						line = line.replaceAll("&6", "" + ChatColor.GOLD);
						line = line.replaceAll("&7", "" + ChatColor.GRAY);
						line = line.replaceAll("&8", "" + ChatColor.DARK_GRAY);
						line = line.replaceAll("&9", "" + ChatColor.BLUE);
						line = line.replaceAll("&a", "" + ChatColor.GREEN);
						line = line.replaceAll("&b", "" + ChatColor.AQUA);
						line = line.replaceAll("&c", "" + ChatColor.RED);
						line = line.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
						line = line.replaceAll("&e", "" + ChatColor.YELLOW);
						line = line.replaceAll("&f", "" + ChatColor.WHITE);
						for (Player player : this.getServer().getOnlinePlayers()){
							// Players need the per-group permission "announcer.view.groupN", and
							// any name found in the 50 exemption slots is skipped.
							if (player.hasPermission("announcer.view.group" + group)){
								exempt = false;
								for (int m = 0; m < maxExemptionMembers; m++){
									if((config.getString("ExemptionList.Name" + m)).equals(player.getName())){
										exempt = true;
										m = maxExemptionMembers;
									}
								}
								if (exempt != true){
									player.sendMessage(line);
								}
							} 
							// Ending the outer loop here, inside the player loop, stops the scan
							// once a line has gone out while anyone is online.
							k = maxAnnouncements;
						}
					}
					// The index advances after every step whether or not a line was sent. Example
					// with only slots 0 and 2 usable: the first call sends 0 and leaves the index
					// at 1; the next call skips 1, sends 2 and leaves it at 3.
					if (currentLine[group] >= maxAnnouncements - 1){
						currentLine[group] = 0;
					}
				else {
					currentLine[group]++;
				}
			}
		} else {
			// With no usable slot in the group, the index resets and a warning goes to every
			// player on each tick of the task until the group is turned off.
			currentLine[group] = 0;
			Bukkit.getServer().broadcastMessage("Warning: Group " + group + " is running with no announcements. Please");
			Bukkit.getServer().broadcastMessage("enter an announcement or disable announcements for group " + group);
			Bukkit.getServer().broadcastMessage("by using the command /announcer off " + group);
		}
	}

		
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		config = getConfig();
		if (!(sender instanceof Player)){
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;
			if (commandLabel.equalsIgnoreCase("announcer")){
				if (args.length == 0){
					commandHelp(player, "1");
				}
				else if (args[0].equalsIgnoreCase("off") && args.length > 1){    //Command Off
					commandOff(args[1], player);
				}
				
				else if(args[0].equalsIgnoreCase("on") && args.length > 1){
					commandOn(args[1], player);
				}
				else if(args[0].equalsIgnoreCase("add")){
					commandAdd(args, player);
				}
				else if (args[0].equalsIgnoreCase("delete")){
					commandDelete(args, player);
				}
				else if(args[0].equalsIgnoreCase("list") && args.length > 3){
					commandList(args[1], player, args[2], args[3]);
				}
				else if(args[0].equalsIgnoreCase("status")){
					commandStatus(player);
				}
				else if(args[0].equalsIgnoreCase("interval")){
					commandInterval(player, args[1], args[2]);
				}
				else if(args[0].equalsIgnoreCase("append")){
					commandAppend(args, player);
				}
				else if(args[0].equalsIgnoreCase("autoenable")){
					commandAutoEnable(player);
				}
				else if(args[0].equalsIgnoreCase("clearconfig")){
					commandClearConfig();
				}
				else if(args[0].equalsIgnoreCase("sbt")){
					commandSetBroadcastTag(player, args);
				}
				else if(args[0].equalsIgnoreCase("addExemption")){
					addExemption(player, args[1]);
				}
				else if(args[0].equalsIgnoreCase("removeExemption")){
					removeExemption(player, args[1]);
				}
				else if(args[0].equalsIgnoreCase("listExemptions")){
					// Both limits are parsed as integers and passed as slot indices, with the
					// lower one inclusive and the upper one exclusive.
					listExemptions(player, Integer.parseInt(args[1]), Integer.parseInt(args[2]));
				}
				else if(args[0].equalsIgnoreCase("help")){
					commandHelp(player, args.length > 1 ? args[1] : "1");
				}
				else {
					player.sendMessage("Invalid Command or Value Entry, type: \"/announcer help\" if you need help.");
				}
			}
		return true;		
	}
	
	@SuppressWarnings("deprecation")
	public void commandOff(String group, Player player){
		boolean error = true;
		boolean error2 = true;
		boolean success = false;
		if (group.equalsIgnoreCase("all")){
			for (int j = 0; j < groupCount; j++){
				Bukkit.getServer().getScheduler().cancelTask(tid[j]);
				config.set("Group" + j + ".State", false);
				error = false;
				error2 = false;
				success = true;
			}
		}
		else{
			// Which message appears depends on the last loop pass that ran. Example: "off 3" with
			// group 3 running stops at i = 3 and reports success. If group 3 is already off, later
			// passes set error2, so "already disabled" is shown.
			for (int i = 0; i < groupCount; i++){
				if (group.equalsIgnoreCase(Integer.toString(i))){
					if (config.getBoolean("Group" + i + ".State")){
						Bukkit.getServer().getScheduler().cancelTask(tid[i]);
						config.set("Group" + i + ".State", false);
						error = false;
						error2 = false;
						success = true;
						i = groupCount;
					}
				}
				else{
					error2 = true;
					error = false;
					success = false;
				}
			}
		}
		if (success){
		player.sendMessage("Successfully performed command.");
		}
		if(error){
			player.sendMessage("You have entered an invalid command.");
		}
		if (error2){
			player.sendMessage("The announcement is already disabled.");
		}
		saveConfig();
	} //Closes turning announcement off.
	
	@SuppressWarnings("deprecation")
	public void commandOn(String group, Player player){
		boolean error = true;
		boolean error2 = true;
		boolean success = false;
		// "all" enables and starts every group, including groups with no usable lines, which then
		// post the empty-group warning.
		if (group.equalsIgnoreCase("all")){
			for (int j = 0; j < groupCount; j++){
				config.set("Group" + j + ".State", true);
				tid[j] = startAnnouncement(tid[j], j);
				error = false;
				error2 = false;
				success = true;
			}
		}
		else{
			for (int i = 0; i < groupCount; i++){
				if (group.equalsIgnoreCase(Integer.toString(i))){
					if (config.getBoolean("Group" + i + ".State") == false){
						tid[i] = startAnnouncement(tid[i], Integer.parseInt(group));
						config.set("Group" + i + ".State", true);
						error = false;
						error2 = false;
						success = true;
						i = groupCount;
					}
				}
				else{
					error2 = true;
					error = false;
					success = false;
				}
			}
		}
		if (success){
		player.sendMessage("Successfully performed command.");
		}
		if(error){
			player.sendMessage("You have entered an invalid command.");
		}
		if (error2){
			player.sendMessage("The announcement is already enabled.");
		}
		saveConfig();
	} //Closes Turning Announcement on
	
	/**
	 * Expects group and slot in args[1] and args[2], and joins the remaining words with a space
	 * before each one, so the stored text starts with a space. It writes the slot as given and
	 * overwrites any text already there.
	 */
	public void commandAdd(String[] args, Player player){
			String message = "";
			config = getConfig();
			int arrayLength = args.length;
			for (int i = 3; i < arrayLength; i++){
			message += " " + args[i];
		}
		config.set("Group" + args[1] + ".Text" + args[2], message);
		player.sendMessage("Added message:" + message);
		saveConfig();
	} //Closes Adding an announcement
	
	@SuppressWarnings("deprecation")
	public void commandDelete(String[] args, Player player){
		if ("all".equals(args[1])){
			for (int i = 0; i < groupCount; i++){
				for (int j = 0; j < maxAnnouncements; j++){
					config.set("Group" + i +  ".Text" + j, "");
				}
				config.set("Group" + i + ".State", false);
				Bukkit.getServer().getScheduler().cancelTask(tid[i]);
			}
		}
		else{
			config.set("Group" + args[1] + ".Text" + args[2], "");
		}
			player.sendMessage("Line Removed Successfully.");
			// Restarts every group still marked enabled, so each running group's timer begins
			// again after a delete.
			beginAnnouncing();
			saveConfig();	
	} // Closes removing an announcement
	
	@SuppressWarnings("deprecation")
	public void commandList(String group, Player player, String lowerLimit, String upperLimit){
		config = getConfig();
		String message = "";
		int listCounter = 0;
		int intLowerLimit = Integer.parseInt(lowerLimit);
		int intUpperLimit= Integer.parseInt(upperLimit);
		if (intUpperLimit < maxAnnouncements){
			for (int k = intLowerLimit; k < intUpperLimit; k++){
				message = config.getString("Group" + group + ".Text" + k);
				if ((message == null) || message.isEmpty()){
					player.sendMessage("Announcement " + k + ": No announcement");
				}
				else {
					player.sendMessage("Announcement " + k + ": " + message);
					listCounter++;
				}
			}
		}
		else{
			player.sendMessage("You must enter a number between 0 and 100.");
		}
		if (listCounter == 0){
			player.sendMessage("There are currently no announcements stored in this range.");
		}
	} // Closes listing Announcements 
	
	public void commandStatus(Player player){
		config = getConfig();
		for (int i = 0; i < groupCount; i++){
		player.sendMessage("Group " + i + " Status: " + config.getBoolean("Group" + i + ".State"));
		}
	} // Closes status command
	
	/**
	 * Toggles the stored flag only; it is read by handleAutomaticEnable, so the change applies at
	 * the next enable.
	 */
	public void commandAutoEnable(Player player){
		config = getConfig();
		if (config.getBoolean("autoEnable") == true){
			config.set("autoEnable", false);
			player.sendMessage("AutoEnable has been disabled.");
		}
		else if(config.getBoolean("autoEnable") == false){
				config.set("autoEnable", true);
				player.sendMessage("AutoEnable has been enabled");
			}
		saveConfig();
	} //Closes autoenable command
	
	
	/**
	 * Reads the slot's current text and adds the remaining words, each with a leading space, then
	 * stores the result back in the same slot.
	 */
	public void commandAppend(String[] args, Player player){
		String message = "";
		config = getConfig();
		int arrayLength = args.length;
		message = config.getString("Group" + args[1] + ".Text" + args[2]);
		for (int i = 3; i < arrayLength; i++){
			message += " " + args[i];
		}
		config.set("Group" + args[1] + ".Text" + args[2], message);
		player.sendMessage("Added message:" + message);
		saveConfig();
	} //Closes Append command
	
	@SuppressWarnings("deprecation")
	public void commandInterval(Player player, String group, String interval){
		config = getConfig();
		int intGroup = Integer.parseInt(group);
		int intInterval = Integer.parseInt(interval);
		if (intInterval > 0){
			config.set("repeat.Interval" + group, intInterval);
		}
		else {
			player.sendMessage("You must enter a number greater than 0.");
		}
		saveConfig();
		// The task is then cancelled and rescheduled when the group is enabled, so the new period
		// applies at once. This also runs after a rejected value, and then the stored interval is
		// used.
		Bukkit.getServer().getScheduler().cancelTask(tid[intGroup]);
		if (config.getBoolean("Group" + intGroup + ".State")){
			tid[intGroup] = startAnnouncement(tid[intGroup], intGroup);
		}
	} //Closes interval command
	
	/**
	 * Resets every key through firstRun, blanking all texts and exemptions and marking all groups
	 * disabled in the config.
	 */
	public void commandClearConfig(){
		config = getConfig();
		firstRun();
		saveConfig();
	} //Closes Clearconfig command
	
	/**
	 * Joins every argument after "sbt" with a leading space; broadcastMessage prefixes this tag to
	 * each line before it translates colour codes.
	 */
	public void commandSetBroadcastTag(Player player, String[] args){
		String message = "";
		int arrayLength = args.length;
		config = getConfig();
		
		for (int i = 1; i < arrayLength; i++){
			message += " " + args[i];
		}
		config.set("BroadcastTag", message);
		player.sendMessage("Broadcast Tag Changed to:" + message);
		saveConfig();
	}//Closes command for broadcastTag
	
	@SuppressWarnings("deprecation")
	public void addExemption(Player player, String name){
		config = getConfig();
		for (int i = 0; i < maxExemptionMembers; i++){
			if ((config.getString("ExemptionList.Name" + i)).equals("")){
				config.set("ExemptionList.Name" + i, name);
				player.sendMessage("Successfully added exemption");
				i = maxExemptionMembers;
			}
		}
		saveConfig();
	}
	
	@SuppressWarnings("deprecation")
	public void removeExemption(Player player, String name){
		config = getConfig();
		for (int i = 0; i < maxExemptionMembers; i++){
			if ((config.getString("ExemptionList.Name" + i)).equals(name)){
				config.set("ExemptionList.Name" + i, "");
				player.sendMessage("Successfully removed exemption");
				i = maxExemptionMembers;
			}
		}
		saveConfig();
	}
	
	@SuppressWarnings("deprecation")
	public void listExemptions(Player player, int lowerLimit, int upperLimit){
		config = getConfig();
		String message = "";
		int counter = 0;
		for (int i = lowerLimit; i < upperLimit; i++){
			message = config.getString("ExemptionList.Name" + i);
			if (message != null && message.length() > 0){
				player.sendMessage(message);
				counter++;
			}
		}
		if (counter == 0){
			player.sendMessage("No members of the exemption list.");
		}
	}
	
	/**
	 * Page "2" shows the second page; any other value, including "1", shows the first.
	 */
	public void commandHelp(Player player, String page){
		if (page.equals("2")){
			player.sendMessage("~~Help for UltraAnnouncer! Page 2~~");
			player.sendMessage("/announcer sbt [msg1] [msg2] [msg3] ... | (Set broadcast Text): Changes the broadcast text tag. ");
			player.sendMessage("/announcer addExemption [name] | Allows you to add an exemption.");
			player.sendMessage("/announcer removeExemption [name] | Allows you to remove an exemption.");
			player.sendMessage("/announcer listExemptions [name] | Allows you to remove an exemption.");
			player.sendMessage("Note 1: All commands have 2 static keywords and are followed by dynamic input.");
			player.sendMessage("Note 2: Autoenable will make sure that groups with announcements will run on reloads and restarts. You would only want to disable this if you want NO groups to run on reloads/restarts of the server..");
			player.sendMessage("Note 3: The clear config command will basically give you a fresh run of the program thenext time you reload/restart the server. It will clear all announcements and everything.");
		}
		else {
			player.sendMessage("~~Help for UltraAnnouncer! Page 1~~");
			player.sendMessage("/announcer on [group] | Turns announcements on.");
			player.sendMessage("/announcer off [group] | Turns announcements off.");
			player.sendMessage("/announcer add [line number] [msg1] [msg2] [msg3] ...  | Adds a new announcement at specified line number.");
			player.sendMessage("/announcer append [group] [line] [msg1] [msg2] [msg3] ... | Adds more text to a previous announcement.");
			player.sendMessage("/announcer delete [line number] | Removes an announcment at specified line number.");
			player.sendMessage("/announcer list [group] [lower limit] [upper limit] | Lists all announcements in the specified range.");
			player.sendMessage("/announcer status | Lists all announcement groups and whether or not they are enabled or not.");
			player.sendMessage("/announcer interval [group] [interval in seconds] | Allows you to change how often an announcement occurs.");
			player.sendMessage("/announcer help [page] | Displays the help for the plugin. Pages 1-2.");
			player.sendMessage("/announcer autoenable | Toggles autoenable on and off.");
			player.sendMessage("/announcer clearconfig | See Note 3 of /announcer help 2 for information.");
		}
	} //Closes the HELP command.
	
} // Closes UltraAnnouncer
