package net.sf.talsalix.ext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import net.sf.talsalix.Platform;
import net.sf.talsalix.actions.AbstractUserAction;
import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.UserAction;
import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.ui.UIActivePlugIn;
import net.sf.talsalix.ui.swing.AbstractSwingWorkbenchUI;
import net.sf.talsalix.ui.swing.SwingUITexts;
import net.sf.talsalix.ui.swing.SwingUserAction;

/** An implementation of the {@link WorkbenchUI} interface using internal frames.
  */
public class IFrameWorkbenchUI extends AbstractSwingWorkbenchUI {
	/** Returns a brief description of this plug-in.
	  * @return the description: Currently "Workbench interface using internal frames"
	  */
	public static final String getBriefDescription() {
		return "Workbench interface using internal frames";
	}
	
	/** The protected JDesktopPane used by this WorkbenchUI. */
	protected JDesktopPane dtpane;
	
	/** A map of currently open IFrames. */
	protected Map<View, JInternalFrame> iFrames = new HashMap<View, JInternalFrame>();

	/** The window actions included with this WorkbenchUI. */
	UserAction[] windowActions;
	
	/** The action for switching to vertical arrangement mode. */
	UserAction arrangeVertical;
	
	/** The action for switching to cascaded arrangement mode. */
	UserAction cascade;
	
	/** Constructs a new IFrameWorkbenchUI. */
	public IFrameWorkbenchUI() {
		dtpane = new JDesktopPane();
		mainPane.add(dtpane, BorderLayout.CENTER);
	}
	
	/** Do the setup operation.
	  * @param platform the platform in which to set up this plug-in
	  */
	public void setup(Platform platform) {
		super.setup(platform);
		cascade = new AbstractUserAction(
				SwingUITexts.getString("IFrameWorkbenchUI.CAPTION_CASCADE"),
				SwingUITexts.getString("IFrameWorkbenchUI.TOOLTIP_CASCADE")) {
			public void execute() {
				// Frames follow the map's iteration order, not the order they were opened.
				List<JInternalFrame> frames = new ArrayList<JInternalFrame>(iFrames.values());
				// Each frame is shrunk by one offset per extra frame, so the last one ends at the
				// desktop's corner: on 800x600 with 3 frames, each is 760x560 at (0,0), (20,20),
				// (40,40).
				int x = 0, y = 0, w = dtpane.getWidth(), h = dtpane.getHeight();
				int count = frames.size();
				int offset = 20;
				for(int i=0; i<frames.size(); i++) {
					JInternalFrame f = frames.get(i);
					try {
						// A maximized frame would not keep the new bounds; a vetoed un-maximize is
						// ignored.
						f.setMaximum(false);
					} catch(PropertyVetoException e) {}
					f.setBounds(x, y, w-(count-1)*offset, h-(count-1)*offset);
					f.setPreferredSize(new Dimension(w-(count-1)*offset, h-(count-1)*offset));
					x += offset;
					y += offset;
				}
			}
		};
		arrangeVertical = new AbstractUserAction(
				SwingUITexts.getString("IFrameWorkbenchUI.CAPTION_ARRANGE_VERTICAL"),
				SwingUITexts.getString("IFrameWorkbenchUI.TOOLTIP_ARRANGE_VERTICAL")) {
			public void execute() {
				List<JInternalFrame> frames = new ArrayList<JInternalFrame>(iFrames.values());
				int x = 0, y = 0, w = dtpane.getWidth(), h = dtpane.getHeight();
				int count = frames.size();
				// Guards the division below when no frame is open.
				if(count>0) {
					// Side-by-side columns: 800 pixels across 3 frames gives 266 each, leaving 2
					// pixels unused.
					int fw = w / count;
					for (Iterator<JInternalFrame> i = frames.iterator(); i.hasNext();) {
						JInternalFrame f = i.next();
						try {
							f.setMaximum(false);
						} catch(PropertyVetoException e) {}
						f.setPreferredSize(new Dimension(fw, h));
						f.setBounds(x, y, fw, h);
						x += fw;
					}
				}
			}
		};
		windowActions = new UserAction[] {arrangeVertical, cascade};
		// Order 950 places the Window menu relative to other groups.
		platform.addActionSet(new ActionSet(windowActions, "Window", this, 950));
	}

	protected void switchView(View v) {
		activeView = v;
		if (activeView != null) {
			// Relies on addView having stored the frame before calling this.
			JInternalFrame iframe = iFrames.get(activeView);
			try {
				iframe.setSelected(true);
				iframe.toFront();
			} catch (PropertyVetoException e) {}
		}
		updateToolBar();
	}

	/** Adds a new view and switches to it.
	  * @param v the view to add
	  */
	protected void addView(View v) {
		currentViews.add(v);
		JInternalFrame iframe = new JInternalFrame(v.getName(), true, true, true, true);
		dtpane.add(iframe);
		// Stored before the listener and switchView, both of which look the frame up here.
		iFrames.put(v, iframe);
		
		iframe.getContentPane().setLayout(new BorderLayout());		
		String toolbarName = MessageFormat.format(SwingUITexts.getString(
				"IFrameWorkbenchUI.CAPTION_PLUGIN_TOOLS"), v.getName());
		JToolBar tb = new JToolBar(toolbarName);
		tb.setRollover(true);
		List<ActionSet> l = v.getActionSets();
		for (int i = 0; i < l.size(); i++) {
			if(i>0) tb.addSeparator();
			UserAction[] group = l.get(i).getActions();
			for(int a=0; a<group.length; a++) {
				JButton btn = new JButton(new SwingUserAction(group[a]));
				if(btn.getIcon() != null) btn.setText(null);
				tb.add(btn);
			}
		}
		Icon icon = v.getPlugin().getIcon();
		if (icon != null) iframe.setFrameIcon(icon);
		JMenuBar mb = new JMenuBar();
		iframe.setJMenuBar(mb);
		MenuManager mm = new MenuManager(mb);
		List<ActionSet> m = platform.getActionSets(v.getPlugin());
		for (Iterator<ActionSet> i = m.iterator(); i.hasNext();) {
			ActionSet as = i.next();
			String groupID = as.getGroupID();
			int order = as.getOrder();
			if (groupID != null) {
				// A group ID of the form "a/b" uses only "b", so "Main/File" becomes "File"; any
				// other form is used whole.
				String[] split = groupID.split(MENU_PATH_SEPARATOR);
				JMenu menu;
				if (split.length == 2)
					menu = mm.getOrCreateMenu(split[1], order);
				else
					menu = mm.getOrCreateMenu(groupID, order);
				addActionsToMenu(menu, as.getActions());
			}
		}

		iframe.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				for(Iterator<View> i = getCurrentViews().iterator(); i.hasNext(); ) {
					View view = i.next();
					// Matches by identity to find the view owning this frame.
					if(iFrames.get(view) == iframe) {
						removeView(view);
						break;
					}
				}
			}
			// Closing deactivates the plug-in; the later closed event removes the view.
			public void internalFrameClosing(InternalFrameEvent e) {
				ActivePlugIn api = null;
				for(Iterator<View> i = getCurrentViews().iterator(); i.hasNext(); ) {
					View view = i.next();
					if(iFrames.get(view) == iframe) {
						api = view.getPlugin();
						break;
					}
				}
				if (api != null)
					getPlatform().deactivatePlugIn(api);
			}
		});

		iframe.getContentPane().add(v.getUi(), BorderLayout.CENTER);
		iframe.getContentPane().add(tb, BorderLayout.PAGE_START);
		// Packing first gives the frame its normal size for when it is un-maximized.
		iframe.pack();
		try {
			iframe.setMaximum(true);
		} catch(PropertyVetoException e) {}
		iframe.setVisible(true);
		switchView(v);
	}
	
	/** Removes an existing view
	  * @param v the view to remove
	  */
	protected void removeView(View v) {
		currentViews.remove(v);
		funcButtonGroup.remove(v.getButton());
		// The view must have a frame in the map; remove returns null otherwise.
		iFrames.remove(v).dispose();
		if(activeView == v) {
			View first = currentViews.size()>0 ? currentViews.get(0) : null;
			switchView(first);
		}
	}

	/** Updates the ToolBar. 
	  */
	protected void toolBarUpdateActions() {
		// No operation, for the moment
	}

	/** Adds a new set of actions.
	  * Does nothing if the groupID of the action set is null.
	  * @param set the set of {@link UserAction}s to add
	  */
	protected void addActionGroupInternal(ActionSet set) {
		if (set.getGroupID() == null) return;
		// These sets appear in the plug-in's own frame menu bar, built in addView, not in the main
		// menu.
		if (set.getPlugin() instanceof UIActivePlugIn) return;
		JMenu menu = menuManager.getOrCreateMenu(set.getGroupID(), set.getOrder());
		addActionsToMenu(menu, set.getActions());
	}

	/** Removes an existing set of actions.
	  * @param set the set of {@link UserAction}s to remove
	  */
	protected void removeActionGroupInternal(ActionSet set) {
		if (set.getGroupID() == null) return;
		// Mirrors addActionGroupInternal, so only sets that were added are removed.
		if (set.getPlugin() instanceof UIActivePlugIn) return;
		JMenu menu = menuManager.getMenu(set.getGroupID());
		if (menu != null) {
			removeActionsFromMenu(menu, set.getActions());
			if (menu.getMenuComponentCount() < 1) menuManager.remove(menu);
		}
	}
}
