package net.sf.talsalix.ui.swing.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.talsalix.ui.swing.SwingUITexts;
import net.sf.talsalix.ui.swing.utils.GUIUtils;

/**
 * This is an editor for files. It displays a text field and a button. Pressing the button brings up a file selection
 * dialog. A single shared file chooser is used by all file data editors when available.
 */
class FileDataEditor extends JPanel implements DataEditor {
    /** Needed for Serializable */
    private static final long serialVersionUID = 1L;

    /** Use this shared copy of a file chooser if possible */
    protected static JFileChooser masterFileChooser = new JFileChooser();

    /** The field in which the file name will appear. */
    JTextField field;

    /** The file chooser used to select the file. */
    JFileChooser fileChooser;

    /** The file that is selected. */
    File file = null;

    /**
     * Create a new file editor. Uses the shared file chooser, or creates a new one if none exists.
     * 
     * @param name
     *            The label for this data item.
     * @param desc
     *            The description for this data item.
     */
    public FileDataEditor(String name, String desc) {
        // Use the master file chooser if it exists, otherwise make one
        fileChooser = (null != masterFileChooser) ? masterFileChooser : new JFileChooser(new File(""));
        // Lay the parts out in one row, left to right.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        field = new JTextField(25);
        // Capping the maximum at the preferred size stops BoxLayout from stretching the field. The
        // glue then takes up any spare width.
        field.setMaximumSize(field.getPreferredSize());

        JLabel label = new JLabel(name + ":");
        label.setToolTipText(desc);
        label.setLabelFor(field);

        JButton button = new JButton("...");

        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Sync selected directory
                if (null != FileDataEditor.this.file) {
                    // Open the chooser in the folder of the current file. The chooser is shared,
                    // so the last folder used by any file editor carries over to the others.
                    FileDataEditor.this.fileChooser.setCurrentDirectory(FileDataEditor.this.file.getParentFile());
                }

                // The chosen file goes through setValue, so the field text and the stored file
                // stay in step.
                setValue(GUIUtils.selectFile(FileDataEditor.this.field, FileDataEditor.this.fileChooser, null,
                    FileDataEditor.this.file, SwingUITexts.getString("DefaultDataEditorFactory.CAPTION_SELECT_FILE")));
            }
        });

        // Add the GUI elements to this panel
        add(label);
        // The glue pushes the button and field to the right edge. The button sits before the
        // field.
        add(Box.createHorizontalGlue());
        add(button);
        add(field);

    }

    /**
     * Get the value of this editor.
     * 
     * @return The selected file or null if no file has been selected.
     */
    @Override
    public Object getValue() {
        // This is the last value passed to setValue. Text typed directly into the field is not
        // read back here.
        return file;
    }

    /**
     * Set the default value of this editor.
     * 
     * @param o
     *            The default file name.
     */
    @Override
    public void setValue(Object o) {
        // The stored File is kept as given. The field shows its absolute path, which resolves a
        // relative path against the working directory.
        if (o instanceof File) {
            file = (File) o;
            field.setText(file.getAbsolutePath());
        } else if (o != null) {
            // convert the object to a string and make a new file object
            file = new File(o.toString());
            field.setText(file.getAbsolutePath());
        } else {
            file = null;
        }
    }

    /**
     * Get the component used by this editor.
     * 
     * @return The editor component (this in this case).
     */
    @Override
    public JComponent getEditorComponent() {
        return this;
    }

}
