/*
 * Registers one "User preferences..." action in an "Options" action set on the Swing workbench.
 * Running it opens a tabbed dialog with one editor per preferences entry node. setup must run
 * first, because it stores the platform and finds the frame that the action and teardown rely on.
 * teardown removes the action sets owned by this plug-in.
 */
package net.sf.talsalix.ext;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.prefs.Preferences;

import net.sf.talsalix.Platform;
import net.sf.talsalix.actions.AbstractUserAction;
import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.UserAction;
import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.plugin.PlugInException;
import net.sf.talsalix.prefs.PreferencesEntryTree;
import net.sf.talsalix.ui.swing.SwingWorkbenchUI;
import net.sf.talsalix.ui.swing.prefs.DefaultPreferencesEditor;
import net.sf.talsalix.ui.swing.prefs.PreferencesEditor;
import net.sf.talsalix.ui.swing.prefs.TabPreferencesDialog;
import net.sf.talsalix.ui.swing.utils.GUIUtils;

/**
 * Plug-In class for the <b>Preferences editor</b>.
 */
public class PreferencesEditorPlugIn implements ActivePlugIn {
    Platform platform;

    public static String getBriefDescription() {
        return "Preferences editor";
    }

    public static String getLongDescription() {
        return "Adds a Preferences editing option to the Workbench";
    }

    /**
     * Declares a dependency on the Swing workbench plug-in by its class name, paired with the
     * version string "1.0.0"; setup casts that plug-in's instance, so it must be present.
     */
    public Map<String, String> getPlugInRequirements() {
        Map<String, String> m = new HashMap<String, String>();
        m.put(SwingWorkbenchUI.class.getName(), "1.0.0");
        return m;
    }

    public void setup(Platform pf) throws PlugInException {
        platform = pf;
        // verify interface or abort
        final Frame frame = ((SwingWorkbenchUI) platform.getPlugInInstance(SwingWorkbenchUI.class)).getFrame();
        // With no frame, no dialog can be parented, so setup fails before any action set is
        // installed.
        if (frame == null) {
            // not found
            throw new PlugInException("Couldn't find the Workbench");
        }

        String changePrefsCaption = "User preferences...";
        String changePrefsTooltip = "Change user preferences";
        final UserAction changePrefs = new AbstractUserAction(changePrefsCaption, changePrefsTooltip) {
            
            @Override
            public void execute() {
                // The editors are rebuilt on every run, so entries registered after setup still
                // get a tab.
                Preferences uprefs = platform.getUserPreferences();
                PreferencesEntryTree tree = platform.getPreferencesEntries();
                Map<String, PreferencesEntryTree.Node> nodeMap = tree.getAllNodes();
                // create the Preferences editors
                PreferencesEditor[] editors = new PreferencesEditor[nodeMap.size()];
                int p = 0;
                for (Iterator<Map.Entry<String, PreferencesEntryTree.Node>> i = nodeMap.entrySet().iterator(); i.hasNext();) {
                    Map.Entry<String, PreferencesEntryTree.Node> e = i.next();
                    PreferencesEntryTree.Node n = e.getValue();
                    // Only the first node the iterator yields edits the user preferences root
                    // itself; each later node edits a child path named after it, e.g. a node named
                    // "net" edits absolutePath + "/net".
                    Preferences up = uprefs.node(uprefs.absolutePath() + (p > 0 ? "/" + n.getName() : ""));
                    editors[p] = new DefaultPreferencesEditor(up, n.getEntries(), p == 0 ? "General" : n.getName(), platform.getUI().getCurrentPath());
                    p++;
                }
                TabPreferencesDialog pd = new TabPreferencesDialog(frame, "Preferences", editors, null);
                GUIUtils.checkSize(pd);
                pd.setLocation(GUIUtils.suggestLocation(pd, frame));
                pd.setVisible(true);
            }
        };

        // finally, install the ActionSet
        platform.addActionSet(new ActionSet(new UserAction[] {changePrefs}, "Options", this));
    }

    /**
     * The action set added in setup is matched by this plug-in as its owner, and teardown always
     * reports success.
     */
    public boolean teardown() {
        platform.removeActionSets(this);
        return true;
    }

    public String getVersion() {
        return "1.0.0";
    }
}
