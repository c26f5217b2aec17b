package net.sf.talsalix.ui.swing.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import net.sf.talsalix.ui.swing.SwingUITexts;

/**
 * Collection of Swing helpers.
 */
public class GUIUtils {
	/**
	 * Get an icon from the resources.
	 *
	 * Tries locations relative to the class given in the parameter, and relative
	 * to this class.
	 * @param loader A class relative to which the resource location is tried
	 * @param path The resource path
	 * @param desc Text description of the image
	 * @return The icon, or null if it wasn't found
	 */
	public static ImageIcon getIcon(Class<?> loader, String path, String desc) {
		// A path without a leading slash resolves relative to the package of the given class
		// first.
		URL iconURL = loader.getResource(path);
		if (iconURL != null) {
			return new ImageIcon(iconURL, desc);
		}
		// The fallback resolves the same path against this class's package, so it can find a
		// different file than the caller meant.
		iconURL = GUIUtils.class.getResource(path);
		if (iconURL != null) {
			return new ImageIcon(iconURL, desc);
		}
		return null;
	}
	/**
	 * Get an image from the resources.
	 *
	 * @param loader A class relative to which the resource location is tried
	 * @param path The resource path
	 * @return The image, or null if it wasn't found
	 */
	public static Image getImage(Class<?> loader, String path) {
		// Unlike getIcon, only the given class is tried, and a read error returns null just like a
		// missing resource.
		URL url = loader.getResource(path);
		if (url != null) {
			try {
				return ImageIO.read(url);
			} catch (IOException e) {
				return null;
			}
		} else
			return null;
	}
	/**
	 * Gets the nearest parent Frame of the given component.
	 *
	 * @param component The component
	 * @return Nearest parent frame, or null if none seems to exist.
	 */
	public static Frame getParentFrame(Component component) {
		// Walks up recursively and never returns the component itself, even when it is a Frame.
		// Owned windows report their owner as parent, so a dialog leads to its owning Frame.
		Container parent = component.getParent();
		if (parent == null) {
			return null;
		}
		if (parent instanceof Frame) {
			return (Frame)parent;
		}
		return getParentFrame(parent);
	}
	/**
	 * Centres by size only and ignores where the parent sits on screen. Example: parent 800x600
	 * and window 300x200 give (250, 200). If the window is larger in either direction, both
	 * coordinates become 0. A null parent also gives (0, 0).
	 */
	public static Point suggestLocation(Window window, Frame parent) {
		Point p;
		if (parent != null) {
			Dimension frameSize = parent.getSize();
			Dimension itemSize = window.getSize();
			p = new Point(
				(frameSize.width - itemSize.width) / 2,
				(frameSize.height - itemSize.height) / 2
			);
			if (p.x < 0 || p.y < 0)
				p = new Point(0, 0);
		} else {
			p = new Point(0, 0);
		}
		return p;
	}
	/**
	 * Checks if frame fits into screen, and if not, shrinks it accordingly.<br>
	 * This solves the "where's my dialog's bottom?" problem nicely.
	 *
	 * @param frame The frame to check
	 */
	public static void checkSize(Frame frame) {
		// Get the screen size
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Get the frame size
		Dimension frameSize = frame.getSize();

		// Only shrinks and never grows, and each dimension is clamped on its own. Example:
		// 1200x900 on a 1024x768 screen becomes 1024x768. The position is not changed.
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		frame.setSize(frameSize);
	}
	/**
	 * Checks if dialog fits into screen, and if not, shrinks it accordingly.<br>
	 * This solves the "where's my dialog's bottom?" problem.
	 *
	 * @param dialog The dialog to check
	 */
	public static void checkSize(JDialog dialog) {
		// Get the screen size
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Get the frame size
		Dimension frameSize = dialog.getSize();

		// Same clamping as the Frame version.
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		dialog.setSize(frameSize);
	}
	/**
	 * Selects a directory using the given file chooser.
	 *
	 * @param comp The component to use as parent for the dialog created.
	 * @param fileChooser The JFileChooser to use
	 * @param defaultDir The default dir to open first.
	 * @return The given directory, or null if none was selected.
	 */
	public static File selectDir(Component comp, JFileChooser fileChooser, File defaultDir, String caption) {
		File targetFile = null;

		fileChooser.setAcceptAllFileFilterUsed(true);
		// Afterwards the mode is set to FILES_AND_DIRECTORIES, not back to whatever mode the
		// chooser had before.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setSelectedFile(defaultDir == null ? new File("").getParentFile() : defaultDir);

		// Cancelling or closing the chooser leaves the result null.
		if (fileChooser.showDialog(comp, caption == null ? SwingUITexts.getString("CAPTION_OPEN_FILE") : caption) == JFileChooser.APPROVE_OPTION) {
			targetFile = fileChooser.getSelectedFile();
		}

		// allow both files and directories again afterwards
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		return targetFile;
	}
	/**
	 * Selects a file using the given file chooser.
	 *
	 * @param comp The component to use as parent for the dialog created.
	 * @param fileChooser The JFileChooser to use
	 * @param filter The file filter to use (See FileFilter documentation)
	 * @param defaultFile The default file to open first.
	 * @param caption The caption for the chooser or null to use a default
	 * @return The selected file, or null if none was selected.
	 */
	public static File selectFile(Component comp, JFileChooser fileChooser, FileFilter filter, File defaultFile, String caption) {
		File targetFile = null;

		// The filter is added only for this call and removed afterwards, so repeated calls on a
		// shared chooser don't pile up filters.
		fileChooser.setAcceptAllFileFilterUsed(true);
		if (filter != null) {
			fileChooser.addChoosableFileFilter(filter);
		}
		fileChooser.setMultiSelectionEnabled(false);

		fileChooser.setSelectedFile(defaultFile == null ? new File("") : defaultFile);

		if (fileChooser.showDialog(comp, caption == null ? SwingUITexts.getString("CAPTION_OPEN_FILE") : caption) == JFileChooser.APPROVE_OPTION) {
			targetFile = fileChooser.getSelectedFile();
		}

		if (filter != null) {
			fileChooser.removeChoosableFileFilter(filter);
		}
		return targetFile;
	}
	/**
	 * Selects zero or more files using the given file chooser.
	 *
	 * @param comp The component to use as parent for the dialog created.
	 * @param fileChooser The JFileChooser to use
	 * @param filter The file filter to use (See FileFilter documentation)
	 * @param caption The caption for the chooser or null to use a default
	 * @return The selected files, or null if none were selected.
	 */
	public static File[] selectFiles(Component comp, JFileChooser fileChooser, FileFilter filter, String caption) {
		// Stays null on cancel, so callers must check for null and not rely on an empty array.
		File[] targetFiles = null;

		fileChooser.setAcceptAllFileFilterUsed(true);
		if (filter != null) {
			fileChooser.addChoosableFileFilter(filter);
		}
		// Multi-selection stays enabled after return. selectFile and selectDir switch it off
		// themselves.
		fileChooser.setMultiSelectionEnabled(true);

		if (fileChooser.showDialog(comp, caption == null ? SwingUITexts.getString("CAPTION_OPEN_FILES") : caption) == JFileChooser.APPROVE_OPTION) {
			targetFiles = fileChooser.getSelectedFiles();
		}

		if (filter != null) {
			fileChooser.removeChoosableFileFilter(filter);
		}
		return targetFiles;
	}
	/**
	 * Placed between the chosen name and autoSuffix.
	 */
	static final char suffixSeparator = '.';

	/**
	 * Select a file to save to. The necessary file chooser must be created and passed. <br><br>
	 * If autoSuffix is given and the chosen file's name doesn't end with a dot followed by
	 * autoSuffix, the dot and the suffix are appended. If the resulting file already exists,
	 * the user is asked to confirm; otherwise the selection is repeated.
	 * <p>If autoSuffix is null, no suffix is appended.</p>
	 * @param comp The parent component in which the file chooser is shown.
	 * @param fileChooser The file chooser to show.
	 * @param filter The file filter to apply, or null
	 * @param defaultFile The default file to show in the selection dialog
	 * @param caption The caption to use
	 * @param autoSuffix A suffix without any dots, or null if no automatic checks and appends should take place.
	 * @return A File object ready for opening, or null if the selection was cancelled.
	 */
	public static File selectSaveFile(Component comp, JFileChooser fileChooser, FileFilter filter, File defaultFile, String caption, String autoSuffix) {
		File file = defaultFile;
		boolean gotFile = false;
		String thisCaption = caption == null ? SwingUITexts.getString("CAPTION_SAVE_FILE") : caption;
		// Repeats until a file that does not exist is chosen or overwriting is confirmed. Each
		// round preselects the previous choice, suffix included. Cancelling the chooser in any
		// round returns null.
		while (!gotFile) {
			file = selectFile(comp, fileChooser, filter, file, thisCaption);
			if (file == null) {
				return null;
			}
			// maybe append suffix
			if (autoSuffix != null && !file.getName().endsWith(suffixSeparator + autoSuffix)) {
				file = new File(file.getAbsolutePath() + suffixSeparator + autoSuffix);
			}
			// now check if exists
			if (file.exists()) {
				// Any answer other than YES, including closing the dialog, repeats the selection.
				int result = JOptionPane.showConfirmDialog(
					comp,
					MessageFormat.format(SwingUITexts.getString("GUIUtils.QUERY_OVERWRITE"), file.getName()),
					thisCaption,
					JOptionPane.YES_NO_OPTION
				);
				if (result == JOptionPane.YES_OPTION) {
					gotFile = true;
				}
			} else {
				gotFile = true;
			}
		}
		return file;
	}
}
