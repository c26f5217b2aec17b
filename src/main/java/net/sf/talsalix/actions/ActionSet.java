package net.sf.talsalix.actions;

import net.sf.talsalix.plugin.ActivePlugIn;

/** A group of UserActions a plug-in adds to the user interface.
  */
public class ActionSet {
	/** The order of a set made without one: its menu goes before Window (950) and Help (1000). */
	public static final int DEFAULT_ORDER = 500;

	private UserAction[] actions;

	private String groupID;

	private ActivePlugIn plugin;

	private int order;

	/** @param actions the actions
	  * @param groupID the menu the actions go into, or null for the toolbar
	  * @param plugin the plug-in that adds the set
	  */
	public ActionSet(UserAction[] actions, String groupID, ActivePlugIn plugin) {
		this(actions, groupID, plugin, DEFAULT_ORDER);
	}

	/** @param actions the actions
	  * @param groupID the menu the actions go into, or null for the toolbar
	  * @param plugin the plug-in that adds the set
	  * @param order the place of the set's menu among the menus
	  */
	public ActionSet(UserAction[] actions, String groupID, ActivePlugIn plugin, int order) {
		this.actions = actions;
		this.groupID = groupID;
		this.plugin = plugin;
		this.order = order;
	}

	public UserAction[] getActions() {
		return actions;
	}

	public String getGroupID() {
		return groupID;
	}

	public int getOrder() {
		return order;
	}

	public ActivePlugIn getPlugin() {
		return plugin;
	}
}
