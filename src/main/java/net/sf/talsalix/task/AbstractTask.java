package net.sf.talsalix.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sf.talsalix.Platform;

/** A Task that tells its ProgressListeners; subclasses implement run() and call setCompleted() at its end.
  */
public abstract class AbstractTask implements Task {
	protected String title;

	protected int minProgress;

	protected int maxProgress;

	protected int statusLevels;

	/** The platform the task runs on. */
	protected Platform platform;

	protected volatile boolean completed = false;

	protected volatile boolean aborted = false;

	protected List<ProgressListener> listeners = new CopyOnWriteArrayList<ProgressListener>();

	/** @param title the title
	  * @param minProgress the minimum progress
	  * @param maxProgress the maximum progress, below 0 if unknown
	  * @param statusLevels the number of status lines
	  * @param platform the platform the task runs on
	  */
	public AbstractTask(String title, int minProgress, int maxProgress, int statusLevels, Platform platform) {
		this.title = title;
		this.minProgress = minProgress;
		this.maxProgress = maxProgress;
		this.statusLevels = statusLevels;
		this.platform = platform;
	}

	public String getTitle() {
		return title;
	}

	public int getStatusLevels() {
		return statusLevels;
	}

	public int getMinProgress() {
		return minProgress;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void addListener(ProgressListener pl) {
		listeners.add(pl);
	}

	public void removeListener(ProgressListener pl) {
		listeners.remove(pl);
	}

	public boolean completed() {
		return completed;
	}

	public void abort() {
		aborted = true;
		for (ProgressListener l : listeners) l.taskAborted(this);
	}

	/** Marks the task completed and tells the listeners. */
	protected void setCompleted() {
		completed = true;
		for (ProgressListener l : listeners) l.taskCompleted(this);
	}

	protected void setProgress(int progress) {
		for (ProgressListener l : listeners) l.progressChanged(this, progress);
	}

	/** @param level the status line
	  * @param status the text of the line
	  */
	protected void setStatus(int level, String status) {
		for (ProgressListener l : listeners) l.statusChanged(this, level, status);
	}
}
