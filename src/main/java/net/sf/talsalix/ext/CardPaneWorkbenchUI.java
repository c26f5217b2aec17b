package net.sf.talsalix.ext;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPanel;

import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.UserAction;
import net.sf.talsalix.ui.swing.AbstractSwingWorkbenchUI;
import net.sf.talsalix.ui.swing.SwingUserAction;

/** An implementation of the {@link WorkbenchUI} interface using a CardLayout.
  */
public class CardPaneWorkbenchUI extends AbstractSwingWorkbenchUI {
	/** Returns a brief description of this plug-in.
	  * @return the description: Currently "Workbench interface using a card layout"
	  */
	public static final String getBriefDescription() {
		return "Workbench interface using a card layout";
	}
	
	/** The protected internal cardPane. */
	protected JPanel cardPane;
	
	/** The protected internal card layout manager. */
	protected CardLayout cardLayout = new CardLayout();
	
	/** Constructs a new CardPaneWorkbenchUI. */
	public CardPaneWorkbenchUI() {
		// Cards are keyed by view name; switchView shows a view's UI by its getName().
		cardPane = new JPanel(cardLayout);
		mainPane.add(cardPane, BorderLayout.CENTER);
	}
	
	protected void switchView(View v) {
		activeView = v;
		if (activeView != null) {
			cardLayout.show(cardPane, activeView.getName());
			setTitle(baseTitle + " - " + activeView.getName());
		} else {
			// With no view left the first card is shown; the title keeps its last value.
			cardLayout.first(cardPane);
		}
		updateToolBar();
	}

	/** Adds a new view and switches to it.
	  * @param v the view to add
	  */
	protected void addView(View v) {
		currentViews.add(v);
		// A view without UI adds no card; showing its name then leaves the current card visible.
		if (v.getUi() != null) cardPane.add(v.getUi(), v.getName());
		switchView(v);
	}
	
	/** Removes an existing view
	  * @param v the view to remove
	  */
	protected void removeView(View v) {
		currentViews.remove(v);
		funcButtonGroup.remove(v.getButton());
		if (v.getUi() != null) cardPane.remove(v.getUi());
		if(activeView == v) {
			// When the active view goes, the first remaining view becomes active, or none if the
			// list is empty.
			View first = currentViews.size()>0 ? currentViews.get(0) : null;
			switchView(first);
		}
	}

	/** Updates the ToolBar. 
	  */
	protected void toolBarUpdateActions() {
		if (activeView != null) {
			List<ActionSet> l = activeView.getActionSets();
			for (int i = 0; i < l.size(); i++) {
				// Separators go between action sets, never before the first.
				if(i>0) toolBar.addSeparator();
				UserAction[] group = l.get(i).getActions();
				for(int a=0; a<group.length; a++) {
					JButton btn = new JButton(new SwingUserAction(group[a]));
					// Buttons with an icon show only the icon.
					if(btn.getIcon() != null) btn.setText(null);
					toolBar.add(btn);
				}
			}
		}
	}

	/** Adds a new set of actions.
	  * Does nothing if the groupID of the action set is null.
	  * @param set the set of {@link UserAction}s to add
	  */
	protected void addActionGroupInternal(ActionSet set) {
		// Sets without a group ID have no menu to go into.
		if (set.getGroupID() == null) return;
		JMenu menu = menuManager.getOrCreateMenu(set.getGroupID(), set.getOrder());
		addActionsToMenu(menu, set.getActions());
	}

	/** Removes an existing set of actions.
	  * @param set the set of {@link UserAction}s to remove
	  */
	protected void removeActionGroupInternal(ActionSet set) {
		if (set.getGroupID() == null) return;
		JMenu menu = menuManager.getMenu(set.getGroupID());
		if (menu != null) {
			removeActionsFromMenu(menu, set.getActions());
			// An emptied menu is removed so no blank entry stays in the menu bar.
			if (menu.getMenuComponentCount() < 1) menuManager.remove(menu);
		}
	}
}
