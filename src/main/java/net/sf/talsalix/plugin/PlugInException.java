package net.sf.talsalix.plugin;

/** Thrown when a plug-in or a plug-in type cannot be used.
  */
public class PlugInException extends Exception {
	private static final long serialVersionUID = 1L;

	public PlugInException(String message) {
		super(message);
	}
}
