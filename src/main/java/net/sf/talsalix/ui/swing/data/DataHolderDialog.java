package net.sf.talsalix.ui.swing.data;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import net.sf.talsalix.PlatformTexts;
import net.sf.talsalix.data.DataHolder;
import net.sf.talsalix.ui.swing.utils.GUIUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** This implements a dialog that displays the properties returned
 * by a DataHolder instance in a suitable GUI form.
 * When the dialog is left with "OK" and the input is valid,
 * the values are written back to the DataHolder.
 */
public class DataHolderDialog extends JDialog {
    static Log log = LogFactory.getLog(DataHolderDialog.class);

    private static final long serialVersionUID = 1L;

    /** The DataHolder instance that holds the data and DataDescriptor instances used by this dialog.
     */
    protected DataHolder dataHolder;

    /** The "Okay" button.
     */
    protected JButton OKBtn;
    
    /** The "Cancel" button.
     */
    protected JButton cancelBtn;
    
    /** The panel that holds the buttons.
     */
    protected JPanel buttonPanel;

    /**
     * Stays false on Cancel, Escape or closing the window. Only a successful validation in the OK
     * action sets it.
     */
    boolean inputOK = false;
    
    /** Creates a new DataHolderDialog.
     * @param frame The GUI window to use as a parent for this dialog.
     * @param holder The DataHolder to display.
     */
    public DataHolderDialog(Frame frame, DataHolder holder, String title, DataEditorFactory factory) {
        // The dialog is modal, so setVisible(true) blocks the caller until dispose.
        super(frame, title, true);
        dataHolder = holder;
        setup(dataHolder.getData(), factory);
        pack();
        // Placed after pack so the suggested location uses the final size.
        setLocation(GUIUtils.suggestLocation(this, frame));
    }

    private void setup(Map<String, Object> valueMap, DataEditorFactory factory) {
        final DataEditPanel editPanel = new DataEditPanel(dataHolder, valueMap, factory);
        final DataHolderDialog dialog = this;
        Action cancelAction = new AbstractAction(PlatformTexts.getString("Common.CAPTION_CANCEL")) {

			/* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e) {
                // Closes without applying anything, so the DataHolder keeps its old values.
                dialog.dispose();
            }
        };

        Action okAction = new AbstractAction(PlatformTexts.getString("Common.CAPTION_OK")) {

			/* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e) {
                try {
                    // On failure validateInput has already shown its message, and the dialog stays
                    // open for correction.
                    inputOK = editPanel.validateInput();
                    if (inputOK) {
                        editPanel.applyInput();
                        dialog.dispose();
                    }
                }
                catch (Exception ex) {
                    JOptionPane.showMessageDialog(dialog, ex);
                    log.error(ex.toString(), ex);
                }
            }
        };

        getContentPane().setLayout(new BorderLayout());
        buttonPanel = new JPanel();
        buttonPanel.add(new JButton(okAction));
        buttonPanel.add(new JButton(cancelAction));
        editPanel.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 10));
        getContentPane().add(editPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        // Bound on the layered pane with WHEN_IN_FOCUSED_WINDOW, so Escape and Enter reach these
        // actions whichever child component has focus.
        InputMap im = getLayeredPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = getLayeredPane().getActionMap();   
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close"); //$NON-NLS-1$
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok"); //$NON-NLS-1$
        am.put("close", cancelAction);      //$NON-NLS-1$
        am.put("ok", okAction);          //$NON-NLS-1$
        pack();
    }

    /** Returns a boolean value indicating whether the input was okay.
     * @return If true, the input supplied by the user was okay.
     */
    public boolean inputOK() {
        return inputOK;
    }
}
