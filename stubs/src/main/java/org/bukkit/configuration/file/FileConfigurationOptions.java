// Stand-in for the Bukkit server API: the options of a configuration file.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	String header;

	/** The text written as # lines at the top of the file. */
	public FileConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}
}
