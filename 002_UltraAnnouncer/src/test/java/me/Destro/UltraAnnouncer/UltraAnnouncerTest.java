package me.Destro.UltraAnnouncer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Host;

class UltraAnnouncerTest {

	static final String DEFAULT = "\u00a7d[Broadcast]\u00a7f This is the default UltraAnnouncer announcement! Use /announcer help 1.";

	@TempDir
	File dir;
	Host host;
	Player op;

	@BeforeEach
	void start() throws Exception {
		host = new Host(dir, getClass().getClassLoader());
		host.enable();
		op = host.join("Op", "announcer.view.group0");
	}

	List<String> run(String args) {
		op.getReceived().clear();
		host.console("Op /announcer " + args);
		return op.getReceived();
	}

	List<String> tick(int ticks) {
		op.getReceived().clear();
		host.tick(ticks);
		return op.getReceived();
	}

	FileConfiguration saved() throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dir, "plugins/UltraAnnouncer/config.yml"));
		return config;
	}

	@Test
	void firstRunWritesDefaultsAndAnnouncesToViewersOnly() throws Exception {
		Player guest = host.join("Guest");
		assertEquals(List.of(DEFAULT), tick(100));
		assertEquals(List.of(), guest.getReceived());
		FileConfiguration config = saved();
		assertEquals("enabled", config.getString("hasStartedBefore"));
		assertTrue(config.getBoolean("autoEnable"));
		assertEquals("", config.getString("Group5Text19"));
		assertEquals(5, config.getInt("repeatInterval5"));
		assertFalse(config.getBoolean("Group5State"));
	}

	@Test
	void deleteAllClearsEveryLineAndStopsEveryGroup() throws Exception {
		run("on 1");
		assertEquals(List.of("Line Removed Successfully."), run("delete all"));
		assertEquals(List.of(), tick(300));
		assertEquals("", saved().getString("Group0Text0"));
		assertFalse(saved().getBoolean("Group1State"));
	}

	@Test
	void groupAnnouncesOncePerIntervalAfterOneLineDeleteUntilOff() {
		run("add 0 1 Second line");
		run("delete 0 3");
		assertEquals(List.of(DEFAULT, "\u00a7d[Broadcast]\u00a7f Second line"), tick(200));
		assertEquals(List.of("Successfully performed command."), run("off 0"));
		assertEquals(List.of(), tick(300));
	}
}
