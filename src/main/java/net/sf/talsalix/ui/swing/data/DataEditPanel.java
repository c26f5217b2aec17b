package net.sf.talsalix.ui.swing.data;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.sf.talsalix.data.DataDescriptor;
import net.sf.talsalix.data.DataHolder;
import net.sf.talsalix.ui.UITexts;
import net.sf.talsalix.ui.swing.SwingUITexts;

/** This is a helper class for DataHolderDialog.
 * It creates the actual panel with the data editors for display in the dialog.
 */
public class DataEditPanel extends JPanel {
    DataEditor[] dataEditors;
    DataDescriptor[] dataDescriptors;
    DataHolder dataHolder;
    
    public DataEditPanel(DataHolder dataHolder, Map<String, ?> valueMap, DataEditorFactory factory) {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        this.dataHolder = dataHolder;
        dataDescriptors = dataHolder.getDataDescriptors();
        if (dataDescriptors != null) {
            // With five or more descriptors the editors are asked for compact forms, such as a
            // combo box instead of a list.
            boolean large = dataDescriptors.length >= 5;
            dataEditors = new DataEditor[dataDescriptors.length];
            for (int i = 0; i < dataDescriptors.length; i++) {
                // The factory returns null for descriptors no factory in its chain supports. A
                // label then takes the editor's place and dataEditors[i] stays null, so the
                // descriptor's value is not validated and stays as the holder has it.
                dataEditors[i] = factory.createDataEditor(dataDescriptors[i], large);
                if (dataEditors[i] != null) {
                    Object value = valueMap.get(dataDescriptors[i].getKey());
                    // Keys missing from the map, or mapped to null, leave the editor's own default
                    // value.
                    if (value != null) {
                        dataEditors[i].setValue(value);
                    }
                    Component comp = dataEditors[i].getEditorComponent();
                    if (comp instanceof JComponent) {
                        JComponent jc = (JComponent) comp;
                        jc.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
                        // JComponent clamps alignment to 0..1, so this becomes 0, which is left
                        // alignment in the vertical box.
                        jc.setAlignmentX(-1.0F);
                    }
                    add(comp);
                }
                else {
                    add(new JLabel(SwingUITexts.getString("DataEditPanel.MESSAGE_NO_EDITOR_FOR") + dataDescriptors[i].getName()));
                }
            }
        }
        else {
            // Without descriptors, validateInput always succeeds and applyInput does nothing.
            add(new JLabel(UITexts.getString("CommonUI.MESSAGE_NOT_A_PARAMETER_PLUGIN")));
        }
        // The glue takes any extra height, keeping the editors packed at the top.
        add(Box.createVerticalGlue());
    }

    /** Validates the user input, and displays a message for the first invalid parameter.
     * @return <b>true</b> if all parameters are valid.
     */
    public boolean validateInput() {
        if (dataDescriptors == null) {
            return true;
        }
        for (int i = 0; i < dataDescriptors.length; i++) {
            if (dataEditors[i] == null) {
                continue;
            }
            Object value = dataEditors[i].getValue();
            String v = dataDescriptors[i].validate(value);
            // validate returns null for a valid value and a message otherwise. Only the first
            // failing descriptor is reported.
            if (v != null) {
                JOptionPane.showMessageDialog(this, v, 
                        SwingUITexts.getString("DataEditPanel.TITLE_INVALID_INPUT"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }
    
    /** Sets the values from the Components. The DataHolder of this
     * DataHolderDialog (the one passed to the constructor) will be
     * modified.
     */
    public void applyInput() {
        if (dataDescriptors == null) {
            return;
        }
        // Every descriptor key is written, including null values such as an unparsable date; one
        // without an editor keeps the holder's value. The holder receives them all in one setData
        // call.
        Map<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < dataDescriptors.length; i++) {
            Object value = dataEditors[i] != null ? dataEditors[i].getValue() : dataHolder.getData().get(dataDescriptors[i].getKey());
            values.put(dataDescriptors[i].getKey(), value);
        }
        dataHolder.setData(values);
    }
}
