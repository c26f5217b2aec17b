/*
 * Defines the plug-in classes the tests load by name or by class. Simple is a plain active
 * plug-in, and its subclasses add descriptions or requirements. View and its subclasses ViewA and
 * ViewB are UI plug-ins with a toolbar action and a menu action. Params holds one value for each
 * kind of data descriptor. Names shown in the workbench come from static getBriefDescription
 * methods, which is why each subclass declares its own.
 */
package net.sf.talsalix;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;

import net.sf.talsalix.actions.AbstractUserAction;
import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.UserAction;
import net.sf.talsalix.data.DataDescriptor;
import net.sf.talsalix.data.DoubleDescriptor;
import net.sf.talsalix.data.IntegerDescriptor;
import net.sf.talsalix.data.ListSelectionDescriptor;
import net.sf.talsalix.data.OptionDescriptor;
import net.sf.talsalix.data.PlugInClassListSelectionDescriptor;
import net.sf.talsalix.data.TextDataDescriptor;
import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.plugin.ParameterPlugIn;
import net.sf.talsalix.plugin.PlugInUtils;
import net.sf.talsalix.ui.UIActivePlugIn;

/** Small plug-ins of a user's own, as the tests load them. */
public class TestPlugIns {
	/** An active plug-in with no requirements. */
	public static class Simple implements ActivePlugIn {
		/**
		 * setup sets this and teardown uses it, so teardown before setup would throw a
		 * NullPointerException.
		 */
		public Platform platform;
		public Map<String, String> getPlugInRequirements() {
			// Null stands for no requirements; StartTest activates Simple without any error.
			return null;
		}
		public void setup(Platform p) {
			platform = p;
		}
		public boolean teardown() {
			// Removes every action set this instance added in setup.
			platform.removeActionSets(this);
			return true;
		}
		public String getVersion() {
			return "1.0";
		}
	}

	/** A plug-in that needs no view. */
	public static class Extra extends Simple {
		public static String getBriefDescription() {
			return "Extra";
		}
		public static String getLongDescription() {
			return "An extra plug-in";
		}
	}

	/** Requires a higher version of the workbench than it has. */
	public static class NeedsNewerWorkbench extends Simple {
		public static String getBriefDescription() {
			return "Needs newer workbench";
		}
		public Map<String, String> getPlugInRequirements() {
			Map<String, String> m = new HashMap<String, String>();
			// The key is the required class name and the value the version it needs; StartTest
			// expects activation to be refused.
			m.put("net.sf.talsalix.ui.swing.SwingWorkbenchUI", "1.10");
			return m;
		}
	}

	/** Requires a type no active plug-in has. */
	public static class NeedsSimple extends Simple {
		public Map<String, String> getPlugInRequirements() {
			Map<String, String> m = new HashMap<String, String>();
			// Needs an active Simple, so activation fails until Simple has been activated.
			m.put(Simple.class.getName(), "1.0");
			return m;
		}
	}

	/** A UI plug-in with a toolbar action and a menu action. */
	public static class View extends Simple implements UIActivePlugIn {
		/** While set, creating a view waits for it. */
		public static java.util.concurrent.CountDownLatch gate;
		/**
		 * name() asks PlugInUtils for this object's brief description, so the actions are labelled
		 * View A or View B by subclass. Field initialisers run when the object is built, before
		 * setup.
		 */
		public AbstractUserAction quick = new AbstractUserAction(name() + " tool", "") {
			public void execute() {
				// Disables itself when run, so tests can see the button follow the action's state.
				setEnabled(false);
			}
		};
		public AbstractUserAction menuAction = new AbstractUserAction(name() + " item", "") {
			public void execute() {
			}
		};
		String name() {
			return PlugInUtils.getBriefDescription(this);
		}
		public void setup(Platform p) {
			super.setup(p);
			// The toolbar set has a null menu name and the menu set names Tools; both belong to
			// this instance, so teardown removes them.
			p.addActionSet(new ActionSet(new UserAction[] {quick}, null, this));
			p.addActionSet(new ActionSet(new UserAction[] {menuAction}, "Tools", this));
		}
		public Icon getIcon() {
			return null;
		}
		public Component createFunctionalityUI() {
			try {
				// While gate is set, building the view waits until a test counts it down, which
				// keeps the progress dialog open long enough to find. An interrupt is rethrown
				// unchecked because the method declares no checked exception.
				if (gate != null) gate.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			return new JLabel(name() + " content");
		}
	}

	public static class ViewA extends View {
		public static String getBriefDescription() {
			return "View A";
		}
	}

	public static class ViewB extends View {
		public static String getBriefDescription() {
			return "View B";
		}
	}

	/** A plug-in with a parameter of each kind. */
	public static class Params implements ParameterPlugIn {
		public Map<String, Object> data = new HashMap<String, Object>();
		public int sets;
		public static String getBriefDescription() {
			return "Parameters";
		}
		public Params() {
			// The starting values fit their descriptors: count 7 lies in 0 to 10, ratio 0.5 in 0
			// to 1, colour green is one of the listed items, and helper Extra is one of the helper
			// classes.
			data.put("count", 7);
			data.put("ratio", 0.5);
			data.put("on", true);
			data.put("name", "old");
			data.put("notes", "first line");
			data.put("file", new File("/tmp/in.txt"));
			data.put("day", new Date(0));
			data.put("mode", 1);
			data.put("colour", "green");
			data.put("helper", Extra.class);
		}
		public DataDescriptor[] getDataDescriptors() {
			// The classes offered for the helper parameter.
			List<Class<? extends ActivePlugIn>> helpers = new ArrayList<Class<? extends ActivePlugIn>>();
			helpers.add(Extra.class);
			helpers.add(ViewA.class);
			return new DataDescriptor[] {new IntegerDescriptor("count", "Count", "How many", 0, 10), new DoubleDescriptor("ratio", "Ratio", "", 0, 1),
					new DataDescriptor("on", "On", "", Boolean.class), new DataDescriptor("name", "Name", "", String.class),
					new TextDataDescriptor("notes", "Notes", ""), new DataDescriptor("file", "File", "", File.class),
					new DataDescriptor("day", "Day", "", Date.class), new OptionDescriptor("mode", "Mode", "", new String[] {"fast", "slow"}),
					new ListSelectionDescriptor("colour", "Colour", "", new Object[] {"red", "green"}),
					new PlugInClassListSelectionDescriptor<ActivePlugIn>("helper", "Helper", "", helpers)};
		}
		public Map<String, Object> getData() {
			return data;
		}
		public void setData(Map<String, Object> d) {
			// Replaces the whole map instead of merging into it; sets counts how many times values
			// were stored.
			data = d;
			sets++;
		}
	}
}
