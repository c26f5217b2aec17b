package net.sf.talsalix.task;

/** Is told when the Platform runs a task.
  */
public interface TaskListener {
	/** @param t the task about to run
	  * @return true if this listener has run the task
	  */
	public boolean taskStarting(Task t);

	public void taskEnded(Task t);
}
