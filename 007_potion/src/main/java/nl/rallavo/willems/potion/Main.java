package nl.rallavo.willems.potion;

import java.io.InputStream;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.NodeList;

/**
 * Plugin entry point; hands the poc command to the permission-based executor when Vault is
 * installed and to the operator-only one when it is not.
 */
public class Main extends JavaPlugin {
	/**
	 * The shared "Minecraft" logger has no plugin prefix, so name is prepended to each message.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Static so the command executors can read it; it is set only when Vault is installed.
	 */
	public static Permission permission = null;
	public String name = "[Potion command] ";
	String devBukkit;
	String versionD;
	String pluginVersionD;

	public void onEnable() {
		// Project address from the lowercased plugin name; updateCheck appends files.rss to it.
		devBukkit = "http://dev.bukkit.org/server-mods/" + getDescription().getName().toLowerCase() + "/";
		if(getServer().getPluginManager().getPlugin("Vault") != null) {
			this.logger.info(name + "Vault found, permissions enabled!");
			this.setupPermissions();
			getCommand("poc").setExecutor(new commandExe2WPermissions(this));
		} else {
			this.logger.info(name + "Vault not found, permissions disabled!");
			getCommand("poc").setExecutor(new commandExe2(this));
		}
	}

	/**
	 * Returns false when no Permission provider is registered, and permission then stays null.
	 * onEnable does not use the result.
	 */
	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		if(rsp == null) {
			return false;
		}
		permission = rsp.getProvider();
		return permission != null;
	}

	// Reads the newest file entry from the BukkitDev RSS feed and compares its version with ours
	protected boolean updateCheck() {
		// Cleared first, so a failed check leaves it null instead of an earlier check's version
		versionD = null;
		try (InputStream input = new URL(devBukkit + "files.rss").openConnection().getInputStream()) {
			NodeList children = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input)
					.getElementsByTagName("item").item(0).getChildNodes();
			// Child index 1 skips the whitespace text node before the title; stripping letters and
			// brackets, e.g. "Potion command (v1.2)" becomes "1.2".
			versionD = children.item(1).getTextContent().replaceAll("[a-zA-Z<>() ]", "");
			// Letters are stripped from our version too, so both sides compare as bare numbers
			// such as "1.2".
			pluginVersionD = getDescription().getVersion().replaceAll("[a-zA-Z]", "");
		} catch (Exception e) {
			// A failure, such as an unreachable feed or a feed with no item (a null node), is
			// printed, and versionD stays null so the check returns false.
			e.printStackTrace();
		}
		// Any difference counts, so a feed version lower than ours also returns true.
		return versionD != null && !versionD.equals(pluginVersionD);
	}
}
