package net.sf.talsalix.ui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.filechooser.FileFilter;

import net.sf.talsalix.ActivePlugInListener;
import net.sf.talsalix.DefaultPlatform;
import net.sf.talsalix.Platform;
import net.sf.talsalix.actions.AbstractUserAction;
import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.ActionSetListener;
import net.sf.talsalix.actions.UserAction;
import net.sf.talsalix.data.DataHolder;
import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.plugin.ParameterPlugIn;
import net.sf.talsalix.plugin.PlugInException;
import net.sf.talsalix.plugin.PlugInUtils;
import net.sf.talsalix.task.AbstractTask;
import net.sf.talsalix.task.Task;
import net.sf.talsalix.task.TaskListener;
import net.sf.talsalix.ui.UIActivePlugIn;
import net.sf.talsalix.ui.UITexts;
import net.sf.talsalix.ui.swing.data.DataEditorFactory;
import net.sf.talsalix.ui.swing.data.DataHolderDialog;
import net.sf.talsalix.ui.swing.data.DefaultDataEditorFactory;
import net.sf.talsalix.ui.swing.plugin.PlugInRenderer;
import net.sf.talsalix.ui.swing.task.SimpleProgressDialog;
import net.sf.talsalix.ui.swing.task.SwingTaskRunner;
import net.sf.talsalix.ui.swing.utils.GUIUtils;
import net.sf.talsalix.ui.swing.utils.ListSelectionDialog;

/**
 * A generic user interface implemented using Swing, providing a main
 * menu bar and toolbar and the functionality to allow
 * {@link net.sf.talsalix.plugin.ActivePlugIn}s to add their own views into the
 * main window space when activated and so on. <p>
 */
public abstract class AbstractSwingWorkbenchUI extends JFrame
implements ActivePlugInListener, ActivePlugIn,
ActionSetListener, PreferenceChangeListener, TaskListener, SwingWorkbenchUI {


	/**
	 * Version of this class
	 */
	final static String VERSION = "1.4.0";

	/**
	 * Menu id separator character.
	 */
	public static final String MENU_PATH_SEPARATOR="/";

	/**
	 * Hand on to Platform object
	 */
	protected Platform platform;

	/**
	 * Main toolbar for frame
	 */
	protected JToolBar toolBar;

	/**
	 * Main menu bar for frame
	 */
	protected JMenuBar menuBar;

	/**
	 * Add functionality button
	 */
	protected JButton addFuncButton;

	/**
	 * An internal class which manages the addition and removal of new 
	 * top-level menus in a sensible order.
	 * 
	 *
	 */
	public class MenuManager {
		/**
		 * Holds only top-level menus placed on the bar, keyed to the order they were added with;
		 * addMenu sorts these keys to find each new menu's index.
		 */
		Map<JMenu, Integer> menuOrderMap = new HashMap<JMenu, Integer>();
		private Map<String, JMenu> menuIDMap = new HashMap<String, JMenu>();
		private JMenuBar managedBar;

		/**
		 * Constructor
		 * @param mb Menu bar to manage
		 */
		public MenuManager(JMenuBar mb){
			managedBar = mb;
		}

		/**
		 * Get JMenu by id
		 * @param id whole menu id, e.g. File/Blah
		 * @return JMenu matching id or null
		 */
		public JMenu getMenu(String id){
			return menuIDMap.get(id);
		}

		/**
		 * Create a new menu and add it to the correct parents, but
		 * doesn't position it on the bar.
		 * @param id whole menu id, e.g. File/Blah
		 * @param order numeric order of menu on bar (if determinable)
		 * @return Menu created
		 */
		private JMenu createMenu(String id, int order){
			// The whole id is split on the separator. A single segment becomes a top-level menu.
			// Otherwise the first segment's menu is fetched or created on the bar with the given
			// order, and the second becomes a submenu under it. Only ids[0] and ids[1] are read,
			// so "File/Blah" gives a submenu named "File/Blah" with the text "Blah".
			String[] ids = id.split(MENU_PATH_SEPARATOR); // shouldn't ever be 0 length
			if (ids.length == 1) {
				JMenu menu = new JMenu(ids[0]);
				menu.setName(ids[0]);
				menuIDMap.put(menu.getName(), menu);
				return menu;
			}else{
				JMenu m1 = getOrCreateMenu(ids[0], order);
				JMenu m2 = new JMenu(ids[1]);
				m2.setName(ids[0]+MENU_PATH_SEPARATOR+ids[1]);
				menuIDMap.put(m2.getName(), m2);
				m2.setText(ids[1]);
				m1.add(m2);
				return m2;
			}
		}

		/**
		 * Get or create named menu and add it to the menu bar.
		 * @param id whole menu id of top level menu
		 * @param order order of this menu compared to already added menus
		 * @return created/existing menu
		 */
		public JMenu getOrCreateMenu(String id, int order){
			JMenu menu = getMenu(id);
			if (menu == null) {
				menu = createMenu(id, order);
				// Only ids without a separator go on the bar. Submenus were already attached to
				// their parent inside createMenu.
				if(menu.getName().indexOf(MENU_PATH_SEPARATOR) < 0){
					addMenu(menu, order);
				}
			}
			return menu;
		}

		/**
		 * Add a menu to the manged menu bar in it's correct place.
		 * @param menu Menu to add
		 * @param order order of the menu compared to other menus
		 */
		private void addMenu(JMenu menu, int order){
			menuOrderMap.put(menu, new Integer(order));
			List<JMenu> menuList = new ArrayList<JMenu>(menuOrderMap.keySet());
			// Sorts every managed top-level menu by its order and inserts the new one at its
			// sorted index. With File=0 and Help=1000 on the bar, adding Edit=10 puts it at index
			// 1. Menus with equal order have no fixed relative place, because a HashMap key set
			// has no order.
			Collections.sort(menuList, new Comparator<JMenu>(){
				public int compare(JMenu o1, JMenu o2) {
					return menuOrderMap.get(o1).compareTo(menuOrderMap.get(o2));
				}});
			managedBar.add(menu, menuList.indexOf(menu));
			managedBar.validate();
		}

		/**
		 * Remove a menu from the managed menu bar, or from its parent 
		 * if it is a sub menu. 
		 * If the parent menu now has zero items it'll also be removed.
		 * @param menu Menu to remove
		 */
		public void remove(JMenu menu){
			// The component name holds the full id, so splitting it tells a bar menu from a
			// submenu, whose parent is found by its first segment.
			String id = menu.getName();
			menuIDMap.remove(id);
			String split[] = id.split(MENU_PATH_SEPARATOR);
			if (split.length == 1) {
				managedBar.remove(menu);
				menuOrderMap.remove(menu);
			}else {
				JMenu m = getMenu(split[0]);
				if (m != null) {
					m.remove(menu);
					if (m.getComponentCount() == 0){
						this.remove(m);
					}
				}
			}
			managedBar.validate();
		}

	}

	/**
	 * Holder for data about views available in GUI
	 */
	public class View {
		String name;
		UIActivePlugIn plugin;
		List<ActionSet> actionSets;
		Component ui;
		AbstractButton button;
		
		/**
		 * Return the list of action sets added by the plug-in
		 * to this UI.
		 * @return List (ActionSet)
		 */
		public List<ActionSet> getActionSets() {
			return actionSets;
		}
		
		/**
		 * Set the list of action sets registered by the plugin
		 * @param actionSets
		 */
		public void setActionSets(List<ActionSet> actionSets) {
			this.actionSets = actionSets;
		}
		
		/**
		 * Get button on toolbar to switch to this view
		 * @return button on toolbar to switch to this view
		 */
		public AbstractButton getButton() {
			return button;
		}
		
		/**
		 * Set button on toolbar to switch to this view
		 * @param button
		 */
		public void setButton(AbstractButton button) {
			this.button = button;
		}
		
		/**
		 * Return the display name which appears on the toolbar for this view
		 * @return display name of this view
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * Set the display name which appears on the toolbar for this view
		 * @param name
		 */
		public void setName(String name) {
			this.name = name;
		}
		
		/**
		 * Return the plugin responsible for this view
		 * @return plugin responsible for this view
		 */
		public UIActivePlugIn getPlugin() {
			return plugin;
		}
		
		/**
		 * Set the plugin responsible for this view
		 * @param plugin
		 */
		public void setPlugin(UIActivePlugIn plugin) {
			this.plugin = plugin;
		}
		
		/**
		 * Return the Component representing this view UI
		 * @return Gui component
		 */
		public Component getUi() {
			return ui;
		}
		
		/**
		 * Set the Component representing this view UI
		 * @param ui gui component
		 */
		public void setUi(Component ui) {
			this.ui = ui;
		}
	}

	/**
	 * Default icon for active plug-ins
	 */
	protected Icon defaultFuncIcon = null;

	/**
	 * Add functionality menu
	 */
	protected JPopupMenu funcMenu = new JPopupMenu();

	/**
	 * Views currently added by plug-ins
	 */
	protected List<View> currentViews = new ArrayList<View>();

	protected View activeView = null;
	/**
	 * Listens to functionality switch requests
	 */
	protected FunctionalityListener functionalityListener = new FunctionalityListener();

	/**
	 * For the toggle buttons
	 */
	protected ButtonGroup funcButtonGroup = new ButtonGroup();



	/**
	 * A general purpose file chooser
	 */
	protected JFileChooser fileChooser;

	/**
	 * Data entry editor factory
	 */
	protected DataEditorFactory dataEditorFactory;

	/**
	 * The main content pane which other plug-ins must add into
	 */
	protected JPanel mainPane;



	/**
	 * Manages the menu bar
	 */
	protected MenuManager menuManager;

	/**
	 * Title specified by the user.
	 */
	protected String baseTitle;
	
	/**
	 * Help menu actions
	 */
	protected UserAction helpActions[];
	
	/**
	 * Add data editor factory to the current set.
	 * @see DefaultDataEditorFactory
	 * @param def factory to add
	 */
	public void addDataEditorFactory(DataEditorFactory def){
		dataEditorFactory.addDelegate(def);
	}
	
	/**
	 * Remove a given data editor factory.
	 * @param def factory to remove
	 */
	public void removeDataEditorFactory(DataEditorFactory def){
		dataEditorFactory.removeDelegate(def);
	}

	/**
	 * Default constructor
	 */
	public AbstractSwingWorkbenchUI(){

		dataEditorFactory = new DefaultDataEditorFactory();
		toolBar = new JToolBar(UITexts.getString("CommonUI.NAME_MAIN_TOOLS"));
		toolBar.setRollover(true);
		menuBar = new JMenuBar();
		menuManager = new MenuManager(menuBar);
		setJMenuBar(menuBar);
		mainPane = new JPanel(new BorderLayout());
		mainPane.add(toolBar, BorderLayout.NORTH);
		setContentPane(mainPane);
		// Work out size
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		// The frame takes the full bounds of the first screen device reported, which may not be
		// the monitor it appears on.
		GraphicsDevice gd = gs[0];
		Rectangle r = gd.getDefaultConfiguration().getBounds();
		setSize(r.getSize());
		
	}

	/**
	 * Stash the title to reset to in case the title bar is modified
	 * by plug-ins
	 * @param title title to stash
	 */
	public void setWorkbenchTitle(String title) {
		// Kept so the title can be restored after plug-ins change the title bar.
		baseTitle = title;
		setTitle(title);
	}

	/**
	 * Setup the actions used internally by this frame
	 */
	private void setupActions(){
		String addFuncCaption = UITexts.getString("CommonUI.CAPTION_ADD_FUNCTIONALITY");
		String addFuncTooltip = UITexts.getString("CommonUI.TOOL_TIP_ADD_FUNCTIONALITY");
		UserAction addFuncAction = new AbstractUserAction(addFuncCaption, addFuncTooltip){
			public void execute() {
				showAddFuncMenu();
			}
		};

		String aboutCaption = UITexts.getString("CommonUI.CAPTION_ABOUT");
		String aboutTooltip = UITexts.getString("CommonUI.TOOL_TIP_ABOUT");

		UserAction about = new AbstractUserAction(aboutCaption, aboutTooltip){
			public void execute() {
				about();
			}
		};
		helpActions = new UserAction[]{about};
		addFuncButton = new JButton(new SwingUserAction(addFuncAction));
	}

	/**
	 * Process window events here.
	 *
	 */
	protected void processWindowEvent(WindowEvent e){
		try{
			// Only closing and opening are handled. Closing is passed to the platform rather than
			// disposing the frame, and opening rebuilds the toolbar now that actions and views can
			// exist. Any exception is reported through the platform.
			if (e.getID() == WindowEvent.WINDOW_CLOSING) {
				platform.close();
			}else if (e.getID() == WindowEvent.WINDOW_OPENED){
				updateToolBar();
			}
		}catch(Exception ex){
			platform.handleError(ex.toString(), ex);
		}
	}

	/**
	 * Show the default about box when the user requests it.
	 */
	protected void about(){
		JDialog d = new WorkbenchUI_AboutBox(this);
		GUIUtils.checkSize(this);
		d.setLocation(GUIUtils.suggestLocation(d, this));
		d.setVisible(true);
	}

	protected void toolBarUpdateFunc(){
		toolBar.add(Box.createGlue());
		toolBar.add(addFuncButton);
		Iterator<View> i = currentViews.iterator();
		while(i.hasNext()){
			View v = i.next();
			toolBar.add(v.button);
		}
	}


	protected void updateToolBar(){
		// Rebuilt from scratch each time. The glue pushes the add button and the view buttons to
		// the far end after the subclass's actions. revalidate and repaint are needed after
		// removeAll and add.
		toolBar.removeAll();
		toolBarUpdateActions();
		toolBarUpdateFunc();
		toolBar.revalidate();
		toolBar.repaint();
	}

	protected abstract void toolBarUpdateActions();

	protected static void addActionsToMenu(JMenu menu, UserAction[] actionGroup){
		// A separator goes in only when the menu already has items, so each group is divided from
		// the previous one.
		if (menu.getMenuComponents().length > 0) {
			menu.addSeparator();
		}
		for (int i = 0; i < actionGroup.length; i++) {
			menu.add(new SwingUserAction(actionGroup[i]));
		}
		if (menu.getMenuComponentCount() > 0) {
			menu.setEnabled(true);
		}
	}

	protected static void removeActionsFromMenu(JMenu menu, UserAction[] actionGroup){
		List<UserAction> actions = Arrays.asList(actionGroup);

		Component comps[] = menu.getMenuComponents();
		// Descending indices keep earlier positions valid while items are removed by index.
		for (int i = comps.length - 1; i >= 0; i--) {
			if ((comps[i] instanceof JMenuItem)) {
				JMenuItem jmi = (JMenuItem) comps[i];
				// Items hold the SwingUserAction that addActionsToMenu wrapped around each UserAction.
				if (jmi.getAction() instanceof SwingUserAction && actions.contains(((SwingUserAction) jmi.getAction()).getUserAction())){
					menu.remove(i);
				}
			}
		}

		// Removing a group can leave adjacent or edge separators, so the menu is tidied before the
		// empty check.
		cleanMenu(menu);

		// Turn menu off if empty now
		if (menu.getMenuComponentCount() == 0) {
			menu.setEnabled(false);
		}
	}

	/**
	 * Take care of unwanted separators
	 * @param menu menu to clean up
	 */
	protected static void cleanMenu(JMenu menu){
		// Starting as true makes a trailing separator count as redundant. Walking backwards, a
		// separator directly followed by another is removed, so each run keeps one. Removal is by
		// component because indices shift as items go. Example: [A, sep, sep, B, sep] becomes [A,
		// sep, B].
		boolean lastWasSep = true;
		Component comps[] = menu.getMenuComponents();
		for (int i = comps.length - 1; i >= 0; i--) {
			boolean isSep = comps[i] instanceof JPopupMenu.Separator;
			if (isSep && lastWasSep){
				menu.remove(comps[i]);
			}
			lastWasSep = isSep;
		}
		// A separator left at the top after the backwards pass is dropped as well.
		if(menu.getMenuComponentCount()>0 && menu.getMenuComponent(0) instanceof JPopupMenu.Separator){
			menu.remove(0);
		}
	}

	protected abstract void switchView(View v);
	
	protected abstract void addView(View v);
	
	protected abstract void removeView(View v);


	/**
	 * Return the current View for the given UIActivePlugIn
	 * @param pi UIActivePlugIn
	 * @return View associated with it
	 */
	protected View getViewForPlugIn(UIActivePlugIn pi){
		Iterator<View> i = currentViews.iterator();
		while(i.hasNext()){
			View v = i.next();
			// Matches by identity, not equals, so only the exact plug-in instance is found.
			if (pi == v.plugin) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Show available functionality which can be added
	 */
	protected void showAddFuncMenu(){
		funcMenu.removeAll();
		List<Class<? extends ActivePlugIn>> funcs;
		try {
			funcs = new ArrayList<Class<? extends ActivePlugIn>>(platform.getPlugInManager().getPlugInList(Platform.ACTIVE_PLUGIN));
		} catch (PlugInException e1) {
			platform.handleError("Adding functionality", e1);
			return;
		}
		for(int i=0; i < funcs.size(); i++){
			final Class<? extends ActivePlugIn> funcClass = funcs.get(i);
			// Only UIActivePlugIn classes not already shown are offered. The captured final class
			// is what the item activates.
			if (!functionalityClassInUse(funcClass) && UIActivePlugIn.class.isAssignableFrom(funcClass)){
				JMenuItem jmi = new JMenuItem(PlugInUtils.getBriefDescription(funcClass));
				jmi.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						platform.activatePlugIn(funcClass);
					}
				});
				funcMenu.add(jmi);
			}
		}

		// An empty registry and an all-in-use registry get different placeholder items, so the
		// menu is never shown empty.
		if(funcs.size() <1){
			funcMenu.add(new JMenuItem(UITexts.getString("CommonUI.MESSAGE_NO_PLUG_INS_AVAILABLE")));
		}else if (funcMenu.getComponentCount()<1){
			funcMenu.add(new JMenuItem(UITexts.getString("CommonUI.MESSAGE_ALL_PLUG_INS_LOADED")));
		}
		funcMenu.show(addFuncButton, 0, 0);
	}

	/**
	 * Add new functionality - may show a progress box for a while
	 * @param func new functionality to add
	 */
	protected void addUIPlugIn(final UIActivePlugIn func) {
		final View view = new View();
		Task uitask = new AbstractTask(UITexts.getString("CommonUI.TITLE_CREATING_PLUGIN_UI"), 0, -1, 0, platform){
			public void run(){
				view.ui = func.createFunctionalityUI();
				setCompleted();
			}
		};
		platform.runTask(uitask);

		// The view is built only when the creation task completed and produced a UI. Otherwise
		// nothing is added and the plug-in gets no button.
		if(view.ui == null || !uitask.completed()){
			return;
		} else {
			view.plugin = func;
			view.name = PlugInUtils.getBriefDescription(func);
			view.actionSets = platform.getQuickActionSets(func);

			Icon icon = func.getIcon();
			if(icon==null){
				icon=defaultFuncIcon;
			}
			// The button joins the group and is selected, which deselects the other view buttons.
			// The same listener handles both switching and the remove popup.
			view.button = new JToggleButton(view.name, icon);
			view.button.addActionListener(functionalityListener);
			view.button.addMouseListener(functionalityListener);
			view.button.setToolTipText(UITexts.getString("CommonUI.TOOL_TIP_SWITCH_FUNCTIONALITY")+view.name);
			funcButtonGroup.add(view.button);
			view.button.setSelected(true);
			addView(view);
		}
	}

	/**
	 * Remove explicitly requested functionality
	 * @param func new functionality to remove
	 */
	protected void removeUIPlugIn(UIActivePlugIn func) {
		View v = getViewForPlugIn(func);
		if(v != null){
			currentViews.remove(v);
			removeView(v);
			// The view's button goes with it, also when another view is the active one.
			updateToolBar();
		}else {
			// A UI plug-in whose UI was never created has no view, so deactivating it ends here.
			throw new RuntimeException("No view to remove for "+func.getClass().getName());
		}
	}

	/**
	 * Checks if a functionality class is already being used
	 * @param c the class to check
	 * @return true if c is already in use
	 */
	private boolean functionalityClassInUse(Class<? extends ActivePlugIn> c){
		Iterator<View> i = currentViews.iterator();
		while(i.hasNext()){
			View v = i.next();
			// Exact class equality, so a subclass of a plug-in in use still counts as available.
			// This keeps one view per plug-in class.
			if (v.plugin.getClass().equals(c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Switches views when a view button is pressed and offers a popup
	 * menu to remove the view's plug-in.
	 */
	private class FunctionalityListener extends MouseAdapter implements ActionListener{
		JPopupMenu menu = new JPopupMenu();
		Component clickSource = null;
		public FunctionalityListener(){
			menu.add(new AbstractAction(UITexts.getString("CommonUI.CAPTION_REMOVE")){
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent e) {
					Iterator<View> i = currentViews.iterator();
					while(i.hasNext()){
						View v = i.next();
						if (v.button == clickSource) {
							clickSource = null;
							platform.deactivatePlugIn(v.plugin);
							break;
						}
					}
				}
			});
		}
		public void mouseClicked(MouseEvent e){
			super.mouseClicked(e);
			maybeShowPopup(e);
		}
		public void mousePressed(MouseEvent e){
			super.mousePressed(e);
			maybeShowPopup(e);
		}
		public void mouseReleased(MouseEvent e){
			super.mouseReleased(e);
			maybeShowPopup(e);
		}
		void maybeShowPopup(MouseEvent e) {
			// The trigger is checked on press, release and click because platforms differ in which
			// mouse event is the popup trigger.
			if (e.isPopupTrigger()) {
				// Remembered so the Remove action knows which view button was right-clicked. It is
				// cleared once that plug-in is deactivated.
				clickSource = e.getComponent();
				menu.show(e.getComponent(),
                           e.getX(), e.getY());
			}
		}
		public void actionPerformed(ActionEvent e){
			Object src = e.getSource();
			Iterator<View> i = currentViews.iterator();
			while(i.hasNext()){
				View v = i.next();
				// Switches to the view whose button fired.
				if (src == v.button) {
					switchView(v);
				}
			}
		}
	}

	/**
	 * Display a component in a dialog
	 *
	 * @param title Title to use for window
	 * @param comp Component to display
	 */
	public void displayComponent(Component comp, String title) {
		//set size of panel to fit currently used monitor
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int sw=d.width, sh=d.height;
		Component view;
		// Wraps the component in a scroll pane when its current size exceeds 90% of the screen in
		// either direction. On 1920x1080 the limits are 1728 wide and 972 high. A component not
		// yet laid out has size 0 and is never wrapped.
		if(comp.getSize().height>(sh*9/10) || comp.getSize().width>(sw*9/10)){
			view = new JScrollPane(comp);
		} else {
			view = comp;
		}
		JOptionPane op = new JOptionPane(view, JOptionPane.PLAIN_MESSAGE);
		JDialog dialog = op.createDialog(this, title);
		GUIUtils.checkSize(dialog);
		dialog.setLocation(GUIUtils.suggestLocation(dialog, this));
		dialog.setVisible(true);
	}

	/**
	 * Display a message in a dialog
	 *
	 * @param title Title to use for window
	 * @param message Message to display
	 * @param responseType type of response to ask for
	 * @return Depending on responseType:
	 * <UL>
	 * <LI>RESPONSE_OK: 0
	 * <LI>RESPONSE_YES_NO: 1(yes), 0(no)
	 * <LI>RESPONSE_YES_NO_CANCEL: 1(yes), 0(no), -1(cancel)
	 * </UL>
	 * @see WorkbenchUI#RESPONSE_OK
	 * @see WorkbenchUI#RESPONSE_YES_NO
	 * @see WorkbenchUI#RESPONSE_YES_NO_CANCEL
	 * @throws IllegalArgumentException for unsupported response type
	 */
	public byte sendMessage(String message, String messageTitle, byte responseType) {
		JDialog d;
		int resultyn, resultync;
		byte result = 0;
		switch(responseType){
		case RESPONSE_OK:
			JOptionPane op = new JOptionPane(message, JOptionPane.PLAIN_MESSAGE);
			d = op.createDialog(this, messageTitle);
			GUIUtils.checkSize(d);
			d.setLocation(GUIUtils.suggestLocation(d, this));
			d.setVisible(true);
			break;
		case RESPONSE_YES_NO:
			resultyn = JOptionPane.showConfirmDialog(this, message, messageTitle, JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
			// Closing the dialog without choosing counts as no (0) here.
			result = (resultyn==JOptionPane.YES_OPTION?(byte)1:(byte)0);
			break;
		case RESPONSE_YES_NO_CANCEL:
			resultync = JOptionPane.showConfirmDialog(this, message, messageTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			switch(resultync){
			case JOptionPane.YES_OPTION:
				result =  (byte)(1);
				break;
			case JOptionPane.NO_OPTION:
				result =  (byte)(0);
				break;
			case JOptionPane.CANCEL_OPTION:
				result =  (byte)(-1);
				break;
			// Closing the dialog counts as cancel (-1).
			default:
				result =  (byte)(-1);
			}
			break;
		default:
			throw new IllegalArgumentException("Illegal response type specified");
		}
		return result;
	}

	/**
	 * Display a message in a dialog
	 *
	 * @param title Title to use for window
	 * @param messages Messages to display
	 * @param responseType type of response to ask for
	 * @return Depending on responseType:
	 * <UL>
	 * <LI>RESPONSE_OK: 0
	 * <LI>RESPONSE_YES_NO: 1(yes), 0(no)
	 * <LI>RESPONSE_YES_NO_CANCEL: 1(yes), 0(no), -1(cancel)
	 * </UL>
	 * @see WorkbenchUI#RESPONSE_OK
	 * @see WorkbenchUI#RESPONSE_YES_NO
	 * @see WorkbenchUI#RESPONSE_YES_NO_CANCEL
	 * @throws IllegalArgumentException for unsupported response type
	 */
	public byte sendMessage(List<?> messages, String messageTitle, byte responseType) {
		JDialog d;
		int resultyn, resultync;
		byte result = 0;
		switch(responseType){
		case RESPONSE_OK:
			// The messages are shown as a scrollable list in a resizable dialog, so a long list
			// stays usable.
			JOptionPane op = new JOptionPane(new JScrollPane(new JList(messages.toArray())), JOptionPane.PLAIN_MESSAGE);
			d = op.createDialog(this, messageTitle);
			GUIUtils.checkSize(d);
			d.setLocation(GUIUtils.suggestLocation(d, this));
			d.setResizable(true);
			d.setVisible(true);
			break;
		case RESPONSE_YES_NO:
			resultyn = JOptionPane.showConfirmDialog(this, messages.toArray(), messageTitle, JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
			// Closing the dialog without choosing counts as no (0) here.
			result = (resultyn==JOptionPane.YES_OPTION?(byte)1:(byte)0);
			break;
		case RESPONSE_YES_NO_CANCEL:
			resultync = JOptionPane.showConfirmDialog(this, messages.toArray(), messageTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			switch(resultync){
			case JOptionPane.YES_OPTION:
				result =  (byte)(1);
				break;
			case JOptionPane.NO_OPTION:
				result =  (byte)(0);
				break;
			case JOptionPane.CANCEL_OPTION:
				result =  (byte)(-1);
				break;
			// Closing the dialog counts as cancel (-1).
			default:
				result =  (byte)(-1);
			}
			break;
		default:
			throw new IllegalArgumentException("Illegal response type specified");
		}
		return result;
	}

	/**
	 * Return the default file chooser
	 * @return The default file chooser.
	 */
	public JFileChooser getDefaultFileChooser(){
		return fileChooser;
	}

	/**
	 * Return the current path - this gives the default file select path,
	 * hence plugins should start their file choosers here.
	 * @return current path.
	 */
	public File getCurrentPath(){
		// Before setup the chooser is null, and an empty relative path is returned.
		if(fileChooser!=null){
			return fileChooser.getCurrentDirectory();
		}else {
			return new File("");
		}
	}

	/**
	 * Choose a file in a file dialog
	 *
	 * @param filter Used for filtering files Will allow all files if set to
	 * null.
	 * @param defaultFile default file to select in dialog or with no file
	 * selection option.
	 * @param caption Caption to use (can be null)
	 * @return File which the user selected, or null if cancelled.
	 */
	public File selectFile(FileFilter filter, File defaultFile, String caption) {
		return GUIUtils.selectFile(this, fileChooser, filter, defaultFile, caption);
	}

	/**
	 * Choose a directory in a file dialog
	 * @param defaultDir default directory to select
	 * @param caption Caption, or null to use default
	 * @return Directory chosen by user, or null if cancelled or an error
	 */
	public File selectDir(File defaultDir, String caption){
		return GUIUtils.selectDir(this, fileChooser, defaultDir, caption);
	}

	/**
	 * Choose files in a dialog
	 *
	 * @param filter Used for filtering files Will allow all files if set to
	 * null.
	 * @param caption Caption to use (can be null)
	 * @return Files selected by user or null
	 */
	public File[] selectFiles(FileFilter filter, String caption) {
		return GUIUtils.selectFiles(this, fileChooser, filter, caption);
	}

	/**
	 * Pick a file in a dialog for saving
	 *
	 * @param filter Used for filtering files Will allow all files if set to
	 * null.
	 * @param defaultFile to select, or simply default filename ("" to
	 * prevent selection which can cause problems with FileChooser)
	 * @param caption Caption to use (can be null)
	 * @param autoSuffix use to automatically add a suffix to file if none given - "" will not add a suffix, otherwise include the dot
	 * @return File to save into
	 */
	public File selectSaveFile(FileFilter filter, File defaultFile, String caption, String autoSuffix) {
		return GUIUtils.selectSaveFile(this, fileChooser, filter, defaultFile, caption, autoSuffix);
	}

	/**
	 * Select from a list of given plug-ins. Return null if no choice
	 * made.
	 * @param message to show user
	 * @param plugInClasses classes to chose from
	 * @return null if cancelled
	 */
	public Object selectPlugIn(String message, List<Class<?>> plugInClasses){
		ListCellRenderer renderer = new PlugInRenderer("");
		requestFocus();
		ListSelectionDialog d = new ListSelectionDialog(this, UITexts.getString("CommonUI.TITLE_SELECT_PLUG_IN"), message, "", plugInClasses, renderer);
		d.setVisible(true);
		int index = d.getSelectedIndex();
		// A negative index means the dialog was cancelled.
		if (index < 0) {
			return null;
		}
		try {
			Class<?> c = plugInClasses.get(index);
			Object p = c.newInstance();
			// Parameterised plug-ins must have their data entered first. Cancelling that entry
			// discards the new instance.
			if(p instanceof ParameterPlugIn){
				ParameterPlugIn pm = (ParameterPlugIn) p;
				if (!inputData(pm, PlugInUtils.getBriefDescription(pm))) {
					return null;
				}
			}
			return p;
		} catch (InstantiationException e) {
			platform.handleError("Error instantiating PlugIn class", e);
		} catch (IllegalAccessException e) {
			platform.handleError("Error accessing PlugIn class", e);
		} catch (ClassCastException e) {
			platform.handleError("Not a PlugIn class", e);
		}
		return null;
	}

	/**
	 * Select a plug-in of a given identifier type
	 * @param message Message to use in dialog
	 * @see Platform for PlugIn identifiers
	 * @param identifier to search for
	 * @return instance of plug-in selected or null if cancelled or an error occurred.
	 */
	public Object selectPlugIn(String message, String identifier){
		List<Class<?>> classList;
		try {
			classList = new ArrayList<Class<?>>(platform
					.getPlugInManager().getPlugInList(identifier));
		} catch (PlugInException e1) {
			platform.handleError(identifier + " plug-in type not registered",
					e1);
			return null;
		}
		return selectPlugIn(message, classList);
	}

	/**
	 * Use a data dialog to get info from user
	 * @param dh information to request from user
	 * @param title dialog title
	 * @return true if user pressed ok, otherwise false
	 */
	public boolean inputData(DataHolder dh, String title){
		DataHolderDialog d = new DataHolderDialog(this, dh, title, dataEditorFactory);
		GUIUtils.checkSize(d);
		d.setLocation(GUIUtils.suggestLocation(d, this));
		d.setVisible(true);
		return (d.inputOK());
	}

	/**
	 * This method is executed when an ActivePlugIn activates on the Platform
	 *
	 * @param p Platform which the ActivePlugIn is running on
	 * @param pi ActivePlugin which has just been activated.
	 */
	public void plugInActivated(Platform p, ActivePlugIn pi) {
		if (pi instanceof UIActivePlugIn) {
			addUIPlugIn((UIActivePlugIn) pi);
		}
	}

	/**
	 * This method is executed when an ActivePlugIn is about to be deactivated on
	 * the Platform.
	 *
	 * @param p Platform which the ActivePlugIn is running on
	 * @param pi PlugIn which is about to be deactivated.
	 */
	public void plugInDeactiviating(Platform p, ActivePlugIn pi) {
		if (pi instanceof UIActivePlugIn) {
			removeUIPlugIn((UIActivePlugIn) pi);
		}
	}

	/**
	 * Gets plug-in requirements as <name, Class>
	 *
	 * @return Map<String, String> map of requirements
	 * @see PlugIn
	 */
	public Map<String, String> getPlugInRequirements() {
		return null;
	}

	/**
	 * Setup the window
	 *
	 * @param platform Platform which plug-in is registering on
	 */
	public void setup(Platform platform) {
		// The platform must be set first, because the actions, listeners and error handling below
		// all use it. The file chooser is created before the preference listener is registered,
		// since preferenceChange uses it.
		this.platform = platform;
		fileChooser = new JFileChooser(platform.getHomeDirectory());
		platform.getUserPreferences().addPreferenceChangeListener(this);
		platform.addActivePlugInListener(this);
		platform.addTaskListener(this);
		platform.addActionGroupListener(this);
		// Creates addFuncButton and helpActions. It must run before setVisible, because the
		// WINDOW_OPENED event rebuilds the toolbar with that button and the Help set below uses
		// helpActions.
		setupActions();
		List<ActionSet> actionLists = platform.getAllActionSets();
		Iterator<ActionSet> i = actionLists.iterator();
		while(i.hasNext()){
			ActionSet as = i.next();
			// Only action sets already registered with a group id are added to the UI here.
			if (as.getGroupID() != null) {
				addActionGroupInternal(as);
			}
		}
		platform.addActionSet(new ActionSet(helpActions, "Help", this,1000));
		setVisible(true);
	}

	/**
	 * Exit - performs teardown.
	 */
	public void exit(){
		teardown();
	}

	/**
	 * Teardown plug-in
	 *
	 * @return true if teardown was successful
	 */
	public boolean teardown() {
		// The window is hidden before listeners and this UI's action sets are withdrawn. This
		// always reports success.
		setVisible(false);
		platform.getUserPreferences().removePreferenceChangeListener(this);
		platform.removeActivePlugInListener(this);
		platform.removeActionGroupListener(this);
		platform.removeActionSets(this);
		platform.removeTaskListener(this);
		return true;
	}


	/**
	 * Which version of plug-in?
	 *
	 * @return String representing version
	 */
	public String getVersion() {
		return VERSION;
	}

	/**
	 * Add an action set to the UI
	 * @param as the ActionSet
	 */
	protected abstract void addActionGroupInternal(ActionSet as);

	protected abstract void removeActionGroupInternal(ActionSet as);

	/**
	 * Actions have been added
	 *
	 * @param as the ActionSet
	 */
	public void actionSetAdded(ActionSet as) {
		addActionGroupInternal(as);
	}

	/**
	 * Actions have been removed
	 *
	 * @param as the ActionSet
	 */
	public void actionSetRemoved(ActionSet as) {
		removeActionGroupInternal(as);
	}

	/**
	 * A preference has changed
	 * @param evt change event passed from preferences object
	 */
	public void preferenceChange(PreferenceChangeEvent evt) {
		if (evt.getKey().equals(DefaultPlatform.HOME_DIR.getKey())) {
			String value = evt.getNewValue();
			File f;

			// A removed key gives null, which JFileChooser treats as the user's default directory.
			if (value == null) {
				f = null;
			} else if (value.equals("")) { // special case to allow root to be specified
				// An empty value selects the parent of the absolute working directory. This parent
				// is null when the working directory is a filesystem root.
				f = new File("").getAbsoluteFile().getParentFile();
			} else {
				f = new File(value);
			}

			fileChooser.setCurrentDirectory(f);
		}

	}

	protected JDialog monitor = null;

	/**
	 * Run the given task - for easy overriding to add in progress bars and so
	 * on.
	 *
	 * @param t Task to run.
	 */
	protected void runTask(Task t){
		final SwingTaskRunner taskRunner = new SwingTaskRunner(t, platform);
		// The runner starts once the dialog is open, so a task that ends at once cannot close it
		// before it is shown. Only one dialog is tracked; a new task replaces the reference.
		monitor = new SimpleProgressDialog(this, taskRunner);
		monitor.addWindowListener(new WindowAdapter(){
			public void windowOpened(WindowEvent e){
				taskRunner.start();
			}
		});
		monitor.setVisible(true);

	}

	/**
	 * If a task starts - then start a simple progress dialog box.
	 *
	 * @param t
	 * @return true
	 */
	public boolean taskStarting(Task t) {
		runTask(t);
		return true;
	}

	/**
	 * When a task ends, end the progress dialog box.
	 *
	 * @param t Task which finished.
	 */
	public void taskEnded(Task t) {
		// Hides and disposes the tracked dialog once, then clears it, so a repeated end call does
		// nothing.
		if (monitor != null) {
			monitor.setVisible(false);
			monitor.dispose();
			monitor = null;
		}
	}

	/**
	 * Return the frame representing this UIPlugin
	 * @return frame for this uiplugin
	 */
	public Frame getFrame(){
		return this;
	}

	/**
	 * Get hold of the {@link net.sf.talsalix.Platform}
	 * @return platform
	 */
	public Platform getPlatform(){
		return platform;
	}

	/**
	 * Returns the current views added by plug-ins to this UI from
	 * {@link UIActivePlugIn}s.
	 * @return views for this SwingWorkbenchUI
	 */
	public List<View> getCurrentViews() {
		// Callers get a read-only view that still reflects later additions and removals.
		return Collections.unmodifiableList(currentViews);
	}
}
