/*
 * Main plugin class. On enable it loads per-player diamond counts from playerdata.yml in the data
 * folder, first copying the bundled default when the file is missing, and can then check the
 * BukkitDev files feed for a different version. It hooks Vault permissions when that plugin is
 * present, and registers the check and register listeners and the diamond command executor, each
 * given this instance. The counts live in playerdatay, which callers refresh through reload;
 * reload writes the counts to disk before re-reading them.
 */
package nl.rallavo.willems.diamond;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class main extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft"); 
	public Logger log;
	/**
	 * Static so the command executor can reach the permission provider as main.perms; it stays
	 * null until setupPermissions finds one.
	 */
	public static Permission perms = null;
	public String name = "[Diamond count] ";
	URL filesFeed;
	Document document;
	Node latestFile;
	NodeList children;
	private String version;
	private String pluginVersion;
	
	protected File playerdata;
	/**
	 * In-memory view of playerdata.yml mapping player names to diamond counts; playerdata is the
	 * file it loads from and saves to.
	 */
	protected YamlConfiguration playerdatay;
	
    public void onEnable() {
    	playerdatay = new YamlConfiguration();
        playerdata = new File(this.getDataFolder(), "playerdata.yml");
        if (!playerdata.exists()) {
            // Creates the data folder so the copy below has a directory to write into.
            playerdata.getParentFile().mkdirs();

			copy(getResource("playerdata.yml"), playerdata);
        }
        
        try {
			playerdatay.load(playerdata);
		} catch (Exception e) {
			e.printStackTrace();
			// Nothing is registered, so the unreadable player data file is never saved over.
			return;
		}
        if (getConfig().getBoolean("checkupdate")) {
        	if(this.updateCheck()) {
        		this.logger.info(name + "Your are running version " + this.pluginVersion + " while version " + this.version + " is available");
        		this.logger.info(name + "Get the new update at the BukkitDev page");
        	}
        }
        this.saveDefaultConfig();
        if(getServer().getPluginManager().getPlugin("Vault") != null) {
        	this.logger.info(name + "Vault found, permissions enabled!");
        	this.setupPermissions();
        } else if (getServer().getPluginManager().getPlugin("Vault") == null) {
        	this.logger.info(name + "Vault not found, permissions disabled!");
        }
        // Re-reads config.yml from disk, now that saveDefaultConfig has written it if it was
        // missing.
        this.reloadConfig();
        PluginManager manager = getServer().getPluginManager();
        manager.registerEvents(new check(this), this);
        manager.registerEvents(new register(this), this);
        getCommand("diamond").setExecutor(new getamount(this));
    }
    @Override
    public void onDisable() {
    	// On shutdown config.yml is read from disk and written back; player counts are not saved
    	// here but in reload.
    	this.reloadConfig();
    	this.saveConfig();
    }
    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        // getRegistration returns null when no permission service is registered; perms then stays
        // null.
        if (rsp == null)
          return false;
        // getProvider returns the permission implementation chosen by the services manager;
        // storing it in the static field makes it visible to getamount.
        perms = rsp.getProvider();
        if (perms != null)
          return true;
        else 
          return false;
      }
    // Reads the newest file entry from the BukkitDev RSS feed and compares its version with ours
    protected boolean updateCheck(){
    	try {
    		filesFeed = new URL("http://dev.bukkit.org/server-mods/diamond-counter/files.rss");
    		try (InputStream input = filesFeed.openConnection().getInputStream()) {
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		// External entities and XInclude are turned off so that parsing the remote feed cannot
    		// make the parser read other resources.
    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		factory.setXIncludeAware(false);
    		factory.setExpandEntityReferences(false);
    		document = factory.newDocumentBuilder().parse(input);
    		}
    		// Takes the first item element in the feed as the newest file; the text of its child
    		// at index 1 is used as the version label.
    		latestFile = document.getElementsByTagName("item").item(0);
    		children = latestFile.getChildNodes();
    		// Strips letters, angle brackets, parentheses and spaces, so a label such as "Diamond
    		// Counter (v1.3)" becomes "1.3"; below, the plugin's own "v1.2" becomes "1.2".
    		version = children.item(1).getTextContent().replaceAll("[a-zA-Z<>() ]", "");
    		pluginVersion = getDescription().getVersion().replaceAll("[a-zA-Z]", "");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// version stays null when the fetch or parse failed before it was assigned, and no update
    	// is reported.
    	if (version == null) {
    		return false;
    	}
    	// Any difference counts, so a feed version older than the installed one is also reported
    	// as available.
    	if (!version.equals(pluginVersion)) {
    		return true;
    	}
    	if (version.equals(pluginVersion)) {
    		return false;
    	}
    	return false;
    }
    
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			// read returns -1 at the end of the stream, which ends the loop; each pass writes only
			// the len bytes just read.
			int len;
			while((len=in.read(buf))>0){
				out.write(buf,0,len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void reload() {
	    try {
	    	// Saving before loading keeps counts that changed in memory since the last save; load
	    	// then replaces the contents from the file.
	    	playerdatay.save(playerdata);
	    	YamlConfiguration.loadConfiguration(playerdata);
	    	playerdatay.load(playerdata);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
	}

}
