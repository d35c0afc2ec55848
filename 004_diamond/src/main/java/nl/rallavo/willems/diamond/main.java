/*
 * Plugin entry point that owns the state the listeners and the command share: the per-player
 * counts file playerdata.yml and its YamlConfiguration, the logger, and the static Vault
 * permission handle. On enable it creates and loads the counts file, optionally checks an RSS feed
 * for a newer release, and writes the default config. It then hooks Vault permissions when Vault
 * is installed, and only then registers the join and block-break listeners and the diamond command
 * executor. Other classes persist count changes by calling reload, which saves the counts and
 * reads them back.
 */
package nl.rallavo.willems.diamond;

import java.io.File;
import java.io.InputStream;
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

public class main extends JavaPlugin
{
  public final Logger logger = Logger.getLogger("Minecraft");
  public Logger log;
  /**
   * Static so getamount can read it as main.perms; it stays null unless setupPermissions gets a
   * provider.
   */
  public static Permission perms = null;
  public String name = "[Diamond count] ";
  URL filesFeed; Document document; Node latestFile; NodeList children;
  private String version;
  private String pluginVersion;
  protected File playerdata;
  protected YamlConfiguration playerdatay;
  
  public void onEnable() {
	// Counts live in their own YAML file in the plugin's data folder, apart from config.yml.
	playerdata = new File(getDataFolder(), "playerdata.yml");
	if(!playerdata.exists()) {
		  playerdata.getParentFile().mkdirs();
	         try {
	        	        	  playerdata.createNewFile();
	         }catch(Exception e) {
	        	 e.printStackTrace();
	         }
	}
	playerdatay = new YamlConfiguration();
	try {
	      playerdatay.load(playerdata);
	}catch(Exception e) {
		e.printStackTrace();
		// Nothing is registered, so the unreadable counts file is never saved over.
		return;
	}
    if(getConfig().getBoolean("checkupdate")) {
    	if(updateCheck()) 
    	{
    		logger.info(name + "Your are running version " + pluginVersion + " while version " + version + " is available");
    		logger.info(name + "Get the new update at the BukkitDev page");
    	}
    }
    this.saveDefaultConfig();
                              if(getServer().getPluginManager().getPlugin("Vault") != null)
                              {
                            	  logger.info(name + "Vault found, permissions enabled!");
                            	  setupPermissions();
                              }
                              else if(getServer().getPluginManager().getPlugin("Vault") == null)
                              {
                            	  logger.info(name + "Vault not found, permissions disabled!");
                              }
    this.reloadConfig();
    PluginManager manager = getServer().getPluginManager();
    // Registering only after the counts loaded keeps the listeners and command from reaching
    // playerdatay while it is still null.
    manager.registerEvents(new check(this), this);
    manager.registerEvents(new register(this), this);
    getCommand("diamond").setExecutor(new getamount(this));
  }
  
  /**
   * Reloading before saving writes back what is already on disk, so config edits held only in
   * memory are dropped; the counts file is not saved here.
   */
  public void onDisable() {
    this.reloadConfig();
    this.saveConfig();
  }
  
  private boolean setupPermissions()
  {
      RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
      // rsp is null when Vault is installed but no permission service is registered.
      if(rsp == null)
      return false;
      perms = rsp.getProvider();
      if(perms != null)
      return true;
      
      return false;
  }
  /**
   * Reads the first item of the feed and takes its child node at index 1, stripping letters, angle
   * brackets, parentheses and spaces, so "v1.2 (beta)" becomes "1.2". The plugin's own version
   * loses only letters, so "1.2b" becomes "1.2", and any textual difference counts as an available
   * update.
   */
  protected boolean updateCheck() {
      try {
       filesFeed = new URL("http://dev.bukkit.org/server-mods/diamond-counter/files.rss");
       try (InputStream input = filesFeed.openConnection().getInputStream()) {
       DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
       // the feed comes from the network, so external entities and DTDs are not loaded
       factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
       factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
       factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
       factory.setExpandEntityReferences(false);
       document = factory
       .newDocumentBuilder()
       .parse(input);
       }
       latestFile = document.getElementsByTagName("item").item(0);
       children = latestFile.getChildNodes();
       version = children.item(1).getTextContent().replaceAll("[a-zA-Z<>() ]", "");
       pluginVersion = getDescription().getVersion().replaceAll("[a-zA-Z]", "");
      } catch(Exception e) {
       e.printStackTrace();
      }
      // version stays null when the fetch or parse throws before it is set, and then no update is
      // reported.
      if(version == null) {
       return false;
      }
      if(!version.equals(pluginVersion)) {
       return true;
      }
      else if(version.equals(pluginVersion)) {
       return false;
      }
      return false;
     }
  /**
   * Saving first pushes the in-memory counts to the file, then load reads them back into the same
   * object that every class shares.
   */
  protected void reload() {
	  try {
	  playerdatay.save(playerdata);
	  YamlConfiguration.loadConfiguration(playerdata);
	  playerdatay.load(playerdata);
	  }catch(Exception e)
	  {
		  e.printStackTrace();
	  }
  }
 }
