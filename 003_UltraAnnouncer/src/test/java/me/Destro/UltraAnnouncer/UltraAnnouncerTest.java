/*
 * Exercises the announcer plug-in through the stub host for a layout of fifty groups with a
 * hundred lines each, whose config keys use dotted paths such as Group0.Text0 and
 * repeat.Interval0. A fresh temporary folder and an op limited to group 0's view permission are
 * set up before each test. run and tick clear the op's inbox and return only what arrived during
 * the command or the ticks, while saved reloads config.yml from disk. The expected timings imply
 * ten ticks per interval unit, so the default interval of 20 gives one announcement per 200 ticks.
 */
package me.Destro.UltraAnnouncer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Host;

class UltraAnnouncerTest {
	
	static final String DEFAULT = "\u00a76[Broadcast]\u00a7f \u00a7eThis is the default UltraAnnouncer announcement! Use /announcer help 1 to view the help!";
	
	/**
	 * A new empty folder per test, so each test begins with a first run.
	 */
	@TempDir
	File dir;
	Host host;
	Player op;
	
	/**
	 * Enables the plug-in before the op joins, so every test begins with the plug-in running and
	 * the op online.
	 */
	@BeforeEach
	void start() throws Exception{
		host = new Host(dir, getClass().getClassLoader());
		host.enable();
		op = host.join("Op", "announcer.view.group0");
	}
	
	/**
	 * Runs an announcer command as the op, who is named at the front of the console line, and
	 * returns only its replies.
	 */
	List<String> run(String args){
		op.getReceived().clear();
		host.console("Op /announcer " + args);
		return op.getReceived();
	}
	
	/**
	 * Returns what the op heard during the given ticks; tick(1) already carries the first
	 * announcement.
	 */
	List<String> tick(int ticks){
		op.getReceived().clear();
		host.tick(ticks);
		return op.getReceived();
	}
	
	/**
	 * Reloads the saved file so assertions check persisted values only.
	 */
	FileConfiguration saved() throws Exception{
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dir, "plugins/UltraAnnouncer/config.yml"));
		return config;
	}
	
	/**
	 * In 200 ticks the op hears one default line and the guest, without view permission, hears
	 * nothing.
	 */
	@Test
	void firstRunWritesDefaultsAndAnnouncesToViewersOnly() throws Exception{
		Player guest = host.join("Guest");
		assertEquals(List.of(DEFAULT), tick(200));
		assertEquals(List.of(), guest.getReceived());
		FileConfiguration config = saved();
		// The file must begin with its header comment line.
		assertTrue(Files.readString(dir.toPath().resolve("plugins/UltraAnnouncer/config.yml")).startsWith("# These are configuration variables\n"));
		assertTrue(config.getBoolean("autoEnable"));
		assertEquals("&6[Broadcast]&f", config.getString("BroadcastTag"));
		assertEquals("", config.getString("ExemptionList.Name49"));
		assertEquals("", config.getString("Group49.Text99"));
		assertEquals(20, config.getInt("repeat.Interval49"));
		assertFalse(config.getBoolean("Group49.State"));
	}
	
	@Test
	void deleteAllClearsEveryLineAndStopsEveryGroup() throws Exception{
		// Group 1 is started before delete all, so the command must also stop running groups; 600
		// ticks, three default intervals, then carry nothing.
		run("on 1");
		assertEquals(List.of("Line Removed Successfully."), run("delete all"));
		assertEquals(List.of(), tick(600));
		assertEquals("", saved().getString("Group0.Text0"));
		assertFalse(saved().getBoolean("Group1.State"));
	}
	
	@Test
	void deleteClearsOneLineAndTheGroupAnnouncesOncePerIntervalUntilOff() throws Exception{
		// add keeps the space that follows the line number, so the stored text shows up after the
		// tag with a space in front.
		run("add 0 1 Second");
		run("add 0 2 Third");
		assertEquals(List.of("Line Removed Successfully."), run("delete 0 2"));
		assertEquals("", saved().getString("Group0.Text2"));
		assertEquals(List.of(DEFAULT, "\u00a76[Broadcast]\u00a7f Second"), tick(400));
		assertEquals(List.of("Successfully performed command."), run("off 0"));
		assertEquals(List.of(), tick(600));
	}
	
	@Test
	void restartKeepsTheConfigAndAutoEnablesGroupsWithALineUnlessToggledOff() throws Exception{
		// abc is too short to count as a line, so group 4 stays off after the restart while group
		// 3 with Hello comes back on.
		run("add 3 0 Hello");
		run("add 4 0 abc");
		run("off 0");
		host.disable();
		host.enable();
		assertEquals(" Hello", saved().getString("Group3.Text0"));
		// off 0 does not last across the restart, because autoEnable turns group 0 back on for its
		// default line.
		assertEquals(List.of("Group 0 Status: true", "Group 1 Status: false", "Group 2 Status: false", "Group 3 Status: true", "Group 4 Status: false"), run("status").subList(0, 5));
		// With autoEnable off, the next restart leaves group 0 off and 600 ticks silent; a second
		// autoenable restores the flag.
		assertEquals(List.of("AutoEnable has been disabled."), run("autoenable"));
		host.disable();
		host.enable();
		assertEquals("Group 0 Status: false", run("status").get(0));
		assertEquals(List.of(), tick(600));
		assertEquals(List.of("AutoEnable has been enabled"), run("autoenable"));
	}
	
	@Test
	void announcesTheLinesOfFiveCharactersInTurnWithColours(){
		run("add 0 2 &cThird");
		run("add 0 4 abc");
		assertEquals(List.of(DEFAULT, "\u00a76[Broadcast]\u00a7f \u00a7cThird", DEFAULT), tick(600));
	}
	
	@Test
	void onStartsAGroupOnceAndAnEmptyGroupWarns(){
		// Group 0 runs from start-up, so on 0 is refused.
		assertEquals(List.of("The announcement is already enabled."), run("on 0"));
		assertEquals(List.of("Successfully performed command."), run("on 1"));
		// On the next tick the op hears group 0's line plus a three-line warning about empty group
		// 1, although it views group 0 only.
		assertEquals(List.of(DEFAULT, "Warning: Group 1 is running with no announcements. Please",
				"enter an announcement or disable announcements for group 1", "by using the command /announcer off 1"), tick(1));
		// on all reaches the last groups; status with no arguments lists every group, and indexes
		// 48 and 49 are the last two.
		assertEquals(List.of("Successfully performed command."), run("on all"));
		assertEquals(List.of("Group 48 Status: true", "Group 49 Status: true"), run("status").subList(48, 50));
	}
	
	@Test
	void offAllStopsEveryGroup(){
		// off on a group that is not running gets its own refusal.
		assertEquals(List.of("The announcement is already disabled."), run("off 1"));
		run("on 1");
		assertEquals(List.of("Successfully performed command."), run("off all"));
		assertEquals(List.of("Group 0 Status: false", "Group 1 Status: false"), run("status").subList(0, 2));
		assertEquals(List.of(), tick(600));
	}
	
	@Test
	void addStoresALine() throws Exception{
		// The reply and the stored value both keep the leading space, and the words after the
		// numbers are joined with single spaces.
		assertEquals(List.of("Added message: Hello big world"), run("add 2 7 Hello big world"));
		assertEquals(" Hello big world", saved().getString("Group2.Text7"));
	}
	
	@Test
	void appendAddsWordsToALine() throws Exception{
		// append adds after one space to the raw stored line, & code included.
		run("append 0 0 and more");
		assertEquals(" &eThis is the default UltraAnnouncer announcement! Use /announcer help 1 to view the help! and more", saved().getString("Group0.Text0"));
	}
		
	@Test
	void listShowsARangeBelowTheLineCount(){
		assertEquals(List.of("Announcement 0:  &eThis is the default UltraAnnouncer announcement! Use /announcer help 1 to view the help!",
				"Announcement 1: No announcement"), run("list 0 0 2"));
		// The closing notice appears when no line in the range has text.
		assertEquals(List.of("Announcement 1: No announcement", "There are currently no announcements stored in this range."), run("list 0 1 2"));
		// An end of 100 is out of bounds, so nothing is listed but the bounds message and the
		// notice.
		assertEquals(List.of("You must enter a number between 0 and 100.", "There are currently no announcements stored in this range."), run("list 0 0 100"));
	}
	
	@Test
	void intervalChangesHowOftenAGroupAnnounces() throws Exception{
		// A zero interval is refused, and the saved value stays 20.
		assertEquals(List.of("You must enter a number greater than 0."), run("interval 0 0"));
		assertEquals(20, saved().getInt("repeat.Interval0"));
		// A valid change is silent. Interval 2 is 20 ticks, so 50 ticks hold slots at 0, 20 and
		// 40: three defaults.
		assertEquals(List.of(), run("interval 0 2"));
		assertEquals(List.of(DEFAULT, DEFAULT, DEFAULT), tick(50));
		run("off 0");
		// Changing the interval of a stopped group does not restart it.
		run("interval 0 3");
		assertEquals(List.of(), tick(50));
	}
	
	@Test
	void clearconfigWritesTheDefaultsAtOnce() throws Exception{
		run("add 0 0 Changed");
		run("sbt Tag");
		// clearconfig answers nothing but rewrites the defaults at once, so the tag is back before
		// any restart, and after one the first tick announces the default line.
		assertEquals(List.of(), run("clearconfig"));
		assertEquals("&6[Broadcast]&f", saved().getString("BroadcastTag"));
		host.disable();
		host.enable();
		assertEquals(List.of(DEFAULT), tick(1));
	}
	
	@Test
	void sbtChangesTheBroadcastTag(){
		// The tag takes every word after sbt and keeps the space before it; that space then sits
		// between the tag and the line's own space.
		assertEquals(List.of("Broadcast Tag Changed to: &a[News] now"), run("sbt &a[News] now"));
		assertEquals(List.of(DEFAULT.replace("\u00a76[Broadcast]\u00a7f", " \u00a7a[News] now")), tick(1));
	}
	
	@Test
	void exemptPlayersGetNoAnnouncements(){
		// An exempted name blocks announcements even with the view permission; listing shows the
		// names in the order added.
		assertEquals(List.of("Successfully added exemption"), run("addExemption Op"));
		run("addExemption Bob");
		assertEquals(List.of("Op", "Bob"), run("listExemptions 0 3"));
		assertEquals(List.of(), tick(200));
		assertEquals(List.of("Successfully removed exemption"), run("removeExemption Op"));
		assertEquals(List.of(DEFAULT), tick(200));
		run("removeExemption Bob");
		// Once both names are removed, the listing reports an empty exemption list.
		assertEquals(List.of("No members of the exemption list."), run("listExemptions 0 3"));
	}
	
	@Test
	void helpHasTwoPages(){
		// The heading is the first line of each page; help alone and no arguments show page 1.
		assertEquals("~~Help for UltraAnnouncer! Page 1~~", run("help 1").get(0));
		assertEquals("~~Help for UltraAnnouncer! Page 2~~", run("help 2").get(0));
		assertEquals("~~Help for UltraAnnouncer! Page 1~~", run("help").get(0));
		assertEquals("~~Help for UltraAnnouncer! Page 1~~", run("").get(0));
	}
	
	@Test
	void unknownOrIncompleteCommandsAndTheConsoleAreRefused(){
		// on and off need a group, and list needs a full range; these and unknown words get the
		// same usage line.
		for (String args : new String[] {"dance", "on", "off", "list 0 0"}){
			assertEquals(List.of("Invalid Command or Value Entry, type: \"/announcer help\" if you need help."), run(args));
		}
		List<String> log = new ArrayList<>();
		// Captures messages sent through the Minecraft logger; add returns true, so the records
		// still pass on.
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		// Without a player name the line counts as coming from the console, and the refusal is
		// logged instead of sent.
		host.console("/announcer on all");
		assertEquals(List.of("This command can only be run by a player."), log);
	}
	
	@Test
	void disableIsLogged(){
		List<String> log = new ArrayList<>();
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		// Disabling must log exactly one message.
		host.disable();
		assertEquals(List.of("Plugin Disabled Successfully"), log);
	}
}
