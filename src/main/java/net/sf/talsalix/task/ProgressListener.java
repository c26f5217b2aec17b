package net.sf.talsalix.task;

/** Is told about the progress of a task.
  */
public interface ProgressListener {
	public void progressChanged(ProgressModel source, int newProgress);

	/** @param source the task
	  * @param level the status line
	  * @param newStatus the text of the line
	  */
	public void statusChanged(ProgressModel source, int level, String newStatus);

	public void taskCompleted(ProgressModel source);

	public void taskAborted(ProgressModel source);
}
