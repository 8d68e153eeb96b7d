/*
 * Runs the announcer plug-in through the stub host for a layout of six groups, each with LINES
 * lines, whose config keys are flat names such as Group0Text0 and repeatInterval0. start enables
 * the plug-in over a fresh temporary folder and joins an op that may view only group 0. run sends
 * a command as that op and tick advances the scheduler, each returning only what the op received,
 * while saved reloads config.yml from disk. The tests cover the first-run marker and defaults, the
 * command replies, and the announcement timing.
 */
package me.Destro.UltraAnnouncer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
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

	static final String DEFAULT = "\u00a7d[Broadcast]\u00a7f This is the default UltraAnnouncer announcement! Use /announcer help 1.";
	/**
	 * Lines per group; list 0 is expected to return exactly this many entries.
	 */
	static final int LINES = 20;

	/**
	 * A new empty folder for each test, so every test begins with a first run.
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
	void start() throws Exception {
		host = new Host(dir, getClass().getClassLoader());
		host.enable();
		op = host.join("Op", "announcer.view.group0");
	}

	/**
	 * The console line names the op first so the command runs as that player. The inbox is cleared
	 * so the result holds only this command's replies.
	 */
	List<String> run(String args) {
		op.getReceived().clear();
		host.console("Op /announcer " + args);
		return op.getReceived();
	}

	/**
	 * Returns what the op heard during the given ticks; at the default interval of 5 that is one
	 * announcement per 100 ticks.
	 */
	List<String> tick(int ticks) {
		op.getReceived().clear();
		host.tick(ticks);
		return op.getReceived();
	}

	/**
	 * Reads the saved file instead of the plug-in's memory, so only persisted values are checked.
	 */
	FileConfiguration saved() throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dir, "plugins/UltraAnnouncer/config.yml"));
		return config;
	}

	/**
	 * A guest without view permission hears nothing, while the op hears one default line per 100
	 * ticks.
	 */
	@Test
	void firstRunWritesDefaultsAndAnnouncesToViewersOnly() throws Exception {
		Player guest = host.join("Guest");
		assertEquals(List.of(DEFAULT), tick(100));
		assertEquals(List.of(), guest.getReceived());
		FileConfiguration config = saved();
		// The hasStartedBefore marker is expected to read enabled after the first run.
		assertEquals("enabled", config.getString("hasStartedBefore"));
		assertTrue(config.getBoolean("autoEnable"));
		assertEquals("", config.getString("Group5Text19"));
		assertEquals(5, config.getInt("repeatInterval5"));
		assertFalse(config.getBoolean("Group5State"));
	}

	@Test
	void deleteAllClearsEveryLineAndStopsEveryGroup() throws Exception {
		// Group 1 is running before delete all, so the command must also stop running groups;
		// nothing is heard in 300 ticks.
		run("on 1");
		assertEquals(List.of("Line Removed Successfully."), run("delete all"));
		assertEquals(List.of(), tick(300));
		assertEquals("", saved().getString("Group0Text0"));
		assertFalse(saved().getBoolean("Group1State"));
	}

	@Test
	void deleteClearsOneLineAndTheGroupAnnouncesOncePerIntervalUntilOff() throws Exception {
		// add keeps the space that follows the line number, so stored lines start with a space,
		// which shows up between tag and text in the broadcast.
		run("add 0 1 Second line");
		run("add 0 2 Third line");
		assertEquals(List.of("Line Removed Successfully."), run("delete 0 2"));
		assertEquals("", saved().getString("Group0Text2"));
		assertEquals(List.of(DEFAULT, "\u00a7d[Broadcast]\u00a7f Second line"), tick(200));
		assertEquals(List.of("Successfully performed command."), run("off 0"));
		assertEquals(List.of(), tick(300));
	}

	@Test
	void restartKeepsTheConfigAndAutoEnablesGroupsWithALineUnlessToggledOff() throws Exception {
		// A three-character line such as abc does not count as a line: after the restart group 4
		// stays off, while group 3 with Hello comes back on.
		run("add 3 0 Hello");
		run("add 4 0 abc");
		run("off 0");
		host.disable();
		host.enable();
		assertEquals(" Hello", saved().getString("Group3Text0"));
		// off 0 does not last across the restart, because autoEnable turns group 0 back on for its
		// default line. status without arguments lists all six groups.
		assertEquals(List.of("Group 0 Status: true", "Group 1 Status: false", "Group 2 Status: false", "Group 3 Status: true",
				"Group 4 Status: false", "Group 5 Status: false"), run("status"));
		// With autoEnable switched off, the next restart leaves group 0 off and silent; a second
		// autoenable restores the flag.
		assertEquals(List.of("AutoEnable has been disabled."), run("autoenable"));
		host.disable();
		host.enable();
		assertEquals("Group 0 Status: false", run("status").get(0));
		assertEquals(List.of(), tick(300));
		assertEquals(List.of("AutoEnable has been enabled"), run("autoenable"));
	}

	@Test
	void announcesTheLinesOfFiveCharactersInTurn() {
		run("add 0 2 Third");
		run("add 0 3 abc");
		assertEquals(List.of(DEFAULT, "\u00a7d[Broadcast]\u00a7f Third", DEFAULT), tick(300));
	}

	@Test
	void onStartsAGroupOnceAndAnEmptyGroupGetsThePlaceholderLine() {
		// This viewer may see group 1 only, so it receives group 1's placeholder without any of
		// group 0's lines.
		Player viewer = host.join("Viewer", "announcer.view.group1");
		assertEquals(List.of("The announcement is already enabled."), run("on 0"));
		assertEquals(List.of("Successfully performed command."), run("on 1"));
		// host.tick is called directly because tick clears only the op's inbox; the viewer's inbox
		// keeps growing across both calls.
		host.tick(1);
		assertEquals(List.of(), viewer.getReceived());
		host.tick(100);
		// Within the next 100 ticks the empty group 1 sends this placeholder once, exactly as
		// written here.
		assertEquals(List.of("\u00a7d[Broadcast]\u00a7fPlease enter an announcement or disable announcements for group ."), viewer.getReceived());
		// on all switches on every group up to group 5.
		assertEquals(List.of("Successfully performed command."), run("on all"));
		assertEquals("Group 5 Status: true", run("status").get(5));
	}

	@Test
	void offAllStopsEveryGroup() {
		// off on a group that is not running gets its own refusal.
		assertEquals(List.of("The announcement is already disabled."), run("off 1"));
		run("on 1");
		assertEquals(List.of("Successfully performed command."), run("off all"));
		assertEquals(List.of("Group 0 Status: false", "Group 1 Status: false"), run("status").subList(0, 2));
		assertEquals(List.of(), tick(300));
	}

	@Test
	void addStoresALine() throws Exception {
		// The reply and the stored value both keep the leading space, and the words after the
		// numbers are joined with single spaces.
		assertEquals(List.of("Added message: Hello big world"), run("add 2 5 Hello big world"));
		assertEquals(" Hello big world", saved().getString("Group2Text5"));
	}

	@Test
	void appendAddsWordsToALine() throws Exception {
		run("append 0 0 and more");
		// append adds after one space to the stored default, leading space included.
		assertEquals(" This is the default UltraAnnouncer announcement! Use /announcer help 1. and more", saved().getString("Group0Text0"));
	}

	@Test
	void listShowsEveryLineOfAGroup() {
		// list 0 returns one entry per line, from Announcement 0 down to LINES - 1; an empty line
		// reads No announcement.
		List<String> lines = run("list 0");
		assertEquals(LINES, lines.size());
		assertEquals("Announcement 0:  This is the default UltraAnnouncer announcement! Use /announcer help 1.", lines.get(0));
		assertEquals("Announcement " + (LINES - 1) + ": No announcement", lines.get(LINES - 1));
		// For a group with no text, the closing notice follows all LINES entries, at index LINES.
		assertEquals("There are currently no announcements stored.", run("list 1").get(LINES));
	}

	@Test
	void intervalChangesHowOftenAGroupAnnounces() throws Exception {
		// A zero interval is refused, and the saved value stays 5.
		assertEquals(List.of("You must enter a number greater than 0."), run("interval 0 0"));
		assertEquals(5, saved().getInt("repeatInterval0"));
		// A valid interval change gets no reply. Interval 2 then means 40 ticks per slot, so 100
		// ticks hold slots at 0, 40 and 80.
		assertEquals(List.of(), run("interval 0 2"));
		assertEquals(List.of(DEFAULT, DEFAULT, DEFAULT), tick(100));
		run("off 0");
		// Changing the interval of a stopped group does not restart it.
		run("interval 0 3");
		assertEquals(List.of(), tick(100));
	}

	@Test
	void clearconfigBringsTheDefaultsBackAtTheNextEnable() throws Exception {
		run("add 0 1 Hello there");
		// clearconfig sends nothing and removes the first-run marker; the defaults return only at
		// the next enable, which discards the Hello there line.
		assertEquals(List.of(), run("clearconfig"));
		assertNull(saved().getString("hasStartedBefore"));
		host.disable();
		host.enable();
		assertEquals("", saved().getString("Group0Text1"));
		assertEquals(List.of(DEFAULT), tick(100));
	}

	@Test
	void helpHasTwoPages() {
		// The heading is the first line of each page; help alone and no arguments both show page
		// 1.
		assertEquals("~~Help for UltraAnnouncer! Page 1~~", run("help 1").get(0));
		assertEquals("~~Help for UltraAnnouncer! Page 2~~", run("help 2").get(0));
		assertEquals("~~Help for UltraAnnouncer! Page 1~~", run("help").get(0));
		assertEquals("~~Help for UltraAnnouncer! Page 1~~", run("").get(0));
	}

	@Test
	void unknownOrIncompleteCommandsAndTheConsoleAreRefused() {
		// Each of these lacks an argument or is unknown, and all get the same usage line.
		for (String args : new String[] {"dance", "on", "off", "list"}) {
			assertEquals(List.of("Invalid Command or Value Entry, type: \"/announcer help\" if you need help."), run(args));
		}
		List<String> log = new ArrayList<>();
		// Captures messages sent through the Minecraft logger. add returns true, so the records
		// still pass on.
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		// Without a player name the line counts as coming from the console, and the refusal is
		// logged instead of sent.
		host.console("/announcer on all");
		assertEquals(List.of("This command can only be run by a player."), log);
	}

	@Test
	void disableIsLogged() {
		List<String> log = new ArrayList<>();
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		// Disabling must log exactly one message.
		host.disable();
		assertEquals(List.of("Plugin Disabled Successfully"), log);
	}
}
