package me.Destro.UltraAnnouncer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Host;

class UltraAnnouncerTest
{
	static final String DEFAULT = "\u00a76[Broadcast]\u00a7f \u00a7eThis is the default UltraAnnouncer announcement! Use /announcer help 1 to view the help!";

	@TempDir
	File dir;
	Host host;
	Player op;

	@BeforeEach
	void start() throws Exception
	{
		host = new Host(dir, getClass().getClassLoader());
		host.enable();
		op = host.join("Op", "announcer.view.group0");
	}

	List<String> run(String args)
	{
		op.getReceived().clear();
		host.console("Op /announcer " + args);
		return op.getReceived();
	}

	List<String> tick(int ticks)
	{
		op.getReceived().clear();
		host.tick(ticks);
		return op.getReceived();
	}

	FileConfiguration saved() throws Exception
	{
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dir, "plugins/UltraAnnouncer/config.yml"));
		return config;
	}

	@Test
	void firstRunWritesDefaultsAndAnnouncesToViewersOnly() throws Exception
	{
		Player guest = host.join("Guest");
		assertEquals(List.of(DEFAULT), tick(100));
		assertEquals(List.of(), guest.getReceived());
		FileConfiguration config = saved();
		assertTrue(Files.readString(dir.toPath().resolve("plugins/UltraAnnouncer/config.yml")).startsWith("# These are configuration variables\n"));
		assertTrue(config.getBoolean("autoEnable"));
		assertEquals("&6[Broadcast]&f", config.getString("BroadcastTag"));
		assertEquals("", config.getString("ExemptionList.Name99"));
		assertEquals("", config.getString("Group199.Text199"));
		assertEquals(5, config.getInt("repeat.Interval199"));
		assertFalse(config.getBoolean("Group199.State"));
	}

	@Test
	void deleteAllClearsEveryLineAndStopsEveryGroup() throws Exception
	{
		run("on 1");
		assertEquals(List.of("Line Removed Successfully."), run("delete all"));
		assertEquals(List.of(), tick(300));
		assertEquals("", saved().getString("Group0.Text0"));
		assertFalse(saved().getBoolean("Group1.State"));
	}

	@Test
	void groupAnnouncesOncePerIntervalAfterOneLineDeleteUntilOff()
	{
		run("set 0 1 Second");
		run("delete 0 3");
		assertEquals(List.of(DEFAULT, "\u00a76[Broadcast]\u00a7fSecond"), tick(200));
		assertEquals(List.of("Successfully performed command."), run("off 0"));
		assertEquals(List.of(), tick(300));
	}
}
