package net.sf.talsalix.ui;

import java.io.File;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import net.sf.talsalix.plugin.ActivePlugIn;

/** The user interface of the Platform, itself an ActivePlugIn.
  */
public interface PlatformUI extends ActivePlugIn {
	/** Response type of a message the user only acknowledges. */
	public static final byte RESPONSE_OK = 0;

	/** Response type of a yes/no question. */
	public static final byte RESPONSE_YES_NO = 1;

	/** Response type of a yes/no/cancel question. */
	public static final byte RESPONSE_YES_NO_CANCEL = 2;

	/** @return the directory file selections start in */
	public File getCurrentPath();

	/** Shows a message to the user.
	  * @param message the message
	  * @param messageTitle the title
	  * @param responseType RESPONSE_OK, RESPONSE_YES_NO or RESPONSE_YES_NO_CANCEL
	  * @return 0 for OK or no, 1 for yes, -1 for cancel
	  */
	public byte sendMessage(String message, String messageTitle, byte responseType);

	/** Shows messages to the user, as sendMessage(String, String, byte) does.
	  * @param messages the messages
	  * @param messageTitle the title
	  * @param responseType RESPONSE_OK, RESPONSE_YES_NO or RESPONSE_YES_NO_CANCEL
	  * @return 0 for OK or no, 1 for yes, -1 for cancel
	  */
	public byte sendMessage(List<?> messages, String messageTitle, byte responseType);

	/** Lets the user choose a file.
	  * @param filter the filter, or null for all files
	  * @param defaultFile the file selected first, or null
	  * @param caption the caption, or null
	  * @return the file, or null if the user cancelled
	  */
	public File selectFile(FileFilter filter, File defaultFile, String caption);
}
