package net.sf.talsalix.prefs;

import java.util.LinkedHashMap;
import java.util.Map;

/** The preference entries, grouped in named nodes kept in the order they were added.
  */
public class PreferencesEntryTree {
	/** A named group of entries. */
	public static class Node {
		protected String name;

		protected EntryDescriptor[] entries;

		public Node(String name, EntryDescriptor[] entries) {
			this.name = name;
			this.entries = entries;
		}

		public String getName() {
			return name;
		}

		public EntryDescriptor[] getEntries() {
			return entries;
		}
	}

	protected Map<String, Node> nodes = new LinkedHashMap<String, Node>();

	/** @param n the node to add; the first node holds the general entries */
	public void addNode(Node n) {
		nodes.put(n.getName(), n);
	}

	/** @return the nodes by name, the first added first */
	public Map<String, Node> getAllNodes() {
		return nodes;
	}
}
