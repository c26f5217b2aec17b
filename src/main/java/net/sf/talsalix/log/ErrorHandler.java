package net.sf.talsalix.log;

/** Receives the errors that should reach the user or the log.
  */
public interface ErrorHandler {
	/** Handles an error.
	  * @param message the message describing the error
	  * @param t the cause, may be null
	  */
	public void handleError(String message, Throwable t);
}
