package net.sf.talsalix.task;

/** The progress of a task: its title, progress range and status levels.
  */
public interface ProgressModel {
	public String getTitle();

	/** @return the number of status lines */
	public int getStatusLevels();

	public int getMinProgress();

	/** @return the maximum progress; below 0 when the progress is unknown */
	public int getMaxProgress();

	public void addListener(ProgressListener pl);

	public void removeListener(ProgressListener pl);
}
