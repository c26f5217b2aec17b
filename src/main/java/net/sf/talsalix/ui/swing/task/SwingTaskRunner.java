package net.sf.talsalix.ui.swing.task;

import javax.swing.SwingUtilities;

import net.sf.talsalix.log.ErrorHandler;
import net.sf.talsalix.task.ProgressListener;
import net.sf.talsalix.task.ProgressModel;
import net.sf.talsalix.task.Task;

/**
 * Running a Task within a swing based thread. This class
 * collects status information and keeps a Task running.
 */
public class SwingTaskRunner  implements ProgressModel {
	
	Thread runThread; 
	protected boolean aborted;

	protected Task task;

	protected ErrorHandler errorHandler;

	public SwingTaskRunner(Task task, ErrorHandler eh) {
    this.task = task;
    errorHandler = eh;
    aborted = false;
    // The task itself is the Runnable executed on the worker thread.
    final Runnable r = task;
    
    //Gets called by SwingUtilities, when thread has finished
    Runnable finish = new Runnable() {
      public void run() {
        finished();
      }
    };
    
    // Actual Runnable, this executes the real method.
    Runnable doTask = new Runnable() {
      public void run() {
        try {
          r.run();
        } catch (Throwable ex) {
          if (errorHandler != null)
            errorHandler.handleError(ex.toString(), ex);
          // After a failure, abort() and finished() run on the worker thread. finished() then runs
          // again on the event thread below.
          abort();
          finished();
        } finally {
          // Clearing the field in finally makes a later start() a no-op and stops abort() from
          // interrupting a finished thread.
          runThread = null;
        }
        
        //hand over to SwingUtilities, to run on swing event thread
        SwingUtilities.invokeLater(finish);
      }
    };
    
    // Create the thread
    runThread = new Thread(doTask);
  }
  
  /**
   * This method is executed after the actual thread finished. It is scheduled
   * on the Swing event dispatch thread; if the task failed, it is additionally
   * called directly on the worker thread.
   */
  public void finished()
  {
    
  }
  
  public void abort() {
    task.abort();
    // The thread is interrupted only while it is still set. Afterwards it is cleared, so start()
    // after abort does nothing.
    if (runThread!=null)
    {
    	runThread.interrupt();
    }
    runThread = null;
    aborted = true;
  }
  
  public void start() {
  	// Starts the worker at most once: after it finishes or is aborted, runThread is null.
  	if (runThread!=null)
    	runThread.start();
  }
  
//--------------------------------------------------------------
// delegates for global methods 
	
	public String getTitle() {
    return task.getTitle();
  }


  public int getStatusLevels() {
    return task.getStatusLevels();
  }

  public int getMinProgress() {
    return task.getMinProgress();
  }

  public int getMaxProgress() {
    return task.getMaxProgress();
  }

  public void addListener(ProgressListener pl) {
    task.addListener(pl);
    
  }

  public void removeListener(ProgressListener pl) {
  	task.removeListener(pl);
  }
	
}
