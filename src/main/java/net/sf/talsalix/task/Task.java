package net.sf.talsalix.task;

/** A piece of work run by the Platform, reporting its progress.
  */
public interface Task extends Runnable, ProgressModel {
	/** Asks the task to stop and tells its listeners. */
	public void abort();

	/** @return true once the task has completed */
	public boolean completed();
}
