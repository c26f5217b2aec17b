/*
 * Chooses a Swing editor for a data descriptor, first by descriptor subtype and then by the Java
 * type of its value. supportsDescriptorInternal decides which descriptors reach
 * createDataEditorInternal through the base class's createDataEditor. Each descriptor it accepts
 * has a matching branch there, so the final exception is reached only by direct calls with other
 * descriptors.
 */
package net.sf.talsalix.ui.swing.data;

import java.io.File;
import java.util.Date;

import net.sf.talsalix.data.DataDescriptor;
import net.sf.talsalix.data.DoubleDescriptor;
import net.sf.talsalix.data.IntegerDescriptor;
import net.sf.talsalix.data.ListSelectionDescriptor;
import net.sf.talsalix.data.OptionDescriptor;
import net.sf.talsalix.data.PlugInClassListSelectionDescriptor;
import net.sf.talsalix.data.PlugInListSelectionDescriptor;
import net.sf.talsalix.data.TextDataDescriptor;
import net.sf.talsalix.ui.swing.plugin.PlugInRenderer;

/** The default DataEditorFactory implementation.
 * This class uses the classes supplied by the DataDescriptor to
 * determine which DataEditor class to use.
 */
public class DefaultDataEditorFactory extends DataEditorFactory {
    public DefaultDataEditorFactory() {
    }

    public boolean supportsDescriptorInternal(DataDescriptor desc) {
        Class<?> valueClass = desc.getDataType();
        if (valueClass == Integer.class) {
            return true;
        }
        else if (valueClass == Double.class) {
            return true;
        }
        else if (valueClass == Boolean.class) {
            return true;
        }
        else if (valueClass == String.class) {
            return true;
        }
        else if (valueClass == File.class) {
            return true;
        }
        else if (valueClass == Date.class) {
            return true;
        }
        else if (desc instanceof PlugInClassListSelectionDescriptor) {
            return true;
        }
        else if (desc instanceof ListSelectionDescriptor) {
            return true;
        }
        else if (desc instanceof OptionDescriptor) {
            return true;
        }
        return false;
    }
    
    public DataEditor createDataEditorInternal(DataDescriptor descriptor, boolean makeSmall) {
        DataEditor dataComponent = null;
        @SuppressWarnings("rawtypes")
		Class valueClass = descriptor.getDataType();
        final String name = descriptor.getName();
        final String desc = descriptor.getDescription();
        // Branch order matters: option descriptors are tested first, and descriptor-specific
        // branches come before the value-type branches, so they win when both could match.
        if (descriptor instanceof OptionDescriptor) {
            OptionDescriptor param = (OptionDescriptor) descriptor;
            // makeSmall picks the compact variant; DataEditPanel passes true once a form has five
            // or more descriptors, e.g. a form of six descriptors gets SmallOptionEditor for each
            // option.
            if (makeSmall) {
                dataComponent = new SmallOptionEditor(param);
            }
            else {
                dataComponent = new OptionEditor(param);
            }
        }
        else if (descriptor instanceof PlugInClassListSelectionDescriptor) {
            PlugInClassListSelectionDescriptor<?> data = (PlugInClassListSelectionDescriptor) descriptor;
            // Plug-in class lists always get the full list editor; makeSmall is ignored here.
            dataComponent = new PlugInListSelectionEditor(data);
        }
        else if (descriptor instanceof PlugInListSelectionDescriptor) {
            ListSelectionDescriptor data = (ListSelectionDescriptor) descriptor;
            if (makeSmall) {
                // Plug-in lists use the same editors as generic lists, but with a PlugInRenderer
                // for their items.
                dataComponent = new SmallOptionEditor(data, new PlugInRenderer(null));
            }
            else {
                dataComponent = new ListSelectionEditor(data, new PlugInRenderer(null));
            }
        }
        else if (descriptor instanceof ListSelectionDescriptor) {
            ListSelectionDescriptor data = (ListSelectionDescriptor) descriptor;
            if (makeSmall) {
                dataComponent = new SmallOptionEditor(data, null);
            }
            else {
                dataComponent = new ListSelectionEditor(data, null);
            }
        }
        else if (descriptor instanceof TextDataDescriptor) {
            dataComponent = new TextDataEditor(name, desc);
        }
        else if (descriptor instanceof IntegerDescriptor) {
            // IntegerDescriptor and DoubleDescriptor are matched by subtype before their plain
            // value types, so both routes produce the same editor class.
            dataComponent = new IntegerDataEditor(name, desc);
        }
        else if (valueClass == Integer.class) {
            dataComponent = new IntegerDataEditor(name, desc);
        }
        else if (descriptor instanceof DoubleDescriptor) {
            dataComponent = new DoubleDataEditor(name, desc);
        }
        else if (valueClass == Double.class) {
            dataComponent = new DoubleDataEditor(name, desc);
        }
        else if (valueClass == Boolean.class) {
            // Booleans get a check box labelled with the descriptor name, with the description as
            // its tooltip.
            dataComponent = new BooleanDataEditor(name, desc);
        }
        else if (valueClass == File.class) {
            dataComponent = new FileDataEditor(name, desc);
        }
        else if (valueClass == Date.class) {
            dataComponent = new DateDataEditor(name, desc);
        }
        else if (valueClass == String.class) {
            dataComponent = new StringDataEditor(name, desc);
        }
        else {
            throw new UnsupportedOperationException(
                    "Data type not supported: " + descriptor.getClass()); //$NON-NLS-1$
        }
        return dataComponent;
    }
}
