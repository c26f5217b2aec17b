/*
 * Modal dialog that registers itself as a listener on a SwingTaskRunner. It shows a progress bar,
 * one status label per status level and an abort button. Progress and status callbacks are queued
 * onto the event dispatch thread before they touch components. Completion or abort removes the
 * listener and hides the dialog. Because the dialog is modal, setVisible(true) blocks its caller
 * until then.
 */
package net.sf.talsalix.ui.swing.task;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.sf.talsalix.PlatformTexts;
import net.sf.talsalix.task.ProgressListener;
import net.sf.talsalix.task.ProgressModel;

/**
 * A simple dialog to show progress of background tasks.
 * This dialog must be combined with a SwingTaskRunner
 * usually, also a cancel button is used to cancel
 * a task if this is possible.
 */

public class SimpleProgressDialog extends JDialog implements 
                                                    ActionListener, ProgressListener {
	
	private static final long serialVersionUID = 1L;
	
	protected JButton cancelButton;
	protected JLabel[] statusLabels;
	protected JProgressBar progressBar;
	protected JPanel mainPane;
	protected JPanel btnPane;
	protected SwingTaskRunner runner;

	public SimpleProgressDialog(Frame owner, SwingTaskRunner runner)  {
		// The true argument makes the dialog modal.
		super(owner,true);
		this.runner = runner;
		// The listener is removed again in close.
		runner.addListener(this);
		setTitle(runner.getTitle());
		// The window's close button is ignored. The dialog hides only through close, which runs
		// when the task reports completion or abort.
		setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
		
		cancelButton = new JButton(PlatformTexts.getString("Common.CAPTION_ABORT")); //$NON-NLS-1$
		cancelButton.addActionListener(this);
		// statusChanged's level is used directly as an index into this array.
		statusLabels = new JLabel[runner.getStatusLevels()];
		for(int i=0; i < statusLabels.length; i++)
        statusLabels[i] = new JLabel(""); //$NON-NLS-1$
		
		// A negative maximum means the length is unknown, so the bar is indeterminate and uses a
		// dummy range of 0 to 1.
		if (runner.getMaxProgress() < 0)
		{
      progressBar = new JProgressBar(0, 1);
      progressBar.setIndeterminate(true);
		}
		else
		{
			progressBar = new JProgressBar(runner.getMinProgress(), 
						runner.getMaxProgress());
			progressBar.setValue(runner.getMinProgress());
		}
		
		// The grid has one row for the bar plus one per level. With 2 levels that gives 3 rows,
		// with the bar on top.
		mainPane = new JPanel(new GridLayout(runner.getStatusLevels()+1, 1,5,5));
		mainPane.add(progressBar);
		for(int i = 0; i < statusLabels.length; i++) {
			mainPane.add(statusLabels[i]);
		}
		btnPane = new JPanel(new FlowLayout());
		btnPane.add(cancelButton);
		
		JPanel cp = (JPanel)this.getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add(mainPane,BorderLayout.CENTER);
		cp.add(btnPane, BorderLayout.SOUTH);
		this.pack();
		if (owner != null) {
			Dimension parentSize = owner.getSize();
      Dimension frameSize = this.getSize();
      // This centers the dialog over the owner. For an 800x600 owner at (100,50) and a 300x120
      // dialog, the dialog lands at (350,290).
      this.setLocation(owner.getX() + (parentSize.width - frameSize.width) / 2, 
                owner.getY() + (parentSize.height - frameSize.height) / 2);
		}
	}
	
	public void setVisible(boolean state) {
		super.setVisible(state);
	}
	
	protected void setStatus(final String status, final int level) 
	{
		// The update is queued on the event thread because callbacks may come from the worker. A
		// level outside the label array is dropped silently.
		EventQueue.invokeLater(
        new Runnable() {
          public void run() {
        	  try {
        		 statusLabels[level].setText(status);
        	  } catch (ArrayIndexOutOfBoundsException ax) {
              // do nothing here
        	  }
          }
        }
		);	
	}
	
	protected void setProgress(final int progress) {
		EventQueue.invokeLater(
        new Runnable() {
          public void run() {
            // JProgressBar's model clamps values outside the minimum to maximum range.
            progressBar.setValue(progress);
          }
        }
		);
	}
	
	protected void close() {
		// Updates already queued still run after the listener is removed.
		runner.removeListener(this);
		setVisible(false);
	}
	
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource()==cancelButton) {
				// Failures from abort are shown in a dialog instead of escaping the event handler.
				runner.abort();
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(
				this, ex.toString(),
				PlatformTexts.getString("Common.TITLE_EXCEPTION"),  //$NON-NLS-1$
				JOptionPane.WARNING_MESSAGE);
		} catch (Error er) {
			JOptionPane.showMessageDialog(
				this, er.toString(),
				PlatformTexts.getString("Common.TITLE_ERROR"),  //$NON-NLS-1$
				JOptionPane.ERROR_MESSAGE);
		} 
	}
	
	//------------------------------------------------------
	// ProgressListener Implementation
  
  public void progressChanged(ProgressModel source, int newProgress) {
  	setProgress(newProgress); 
  }

  public void statusChanged(ProgressModel source, int level, String newStatus) {
  	setStatus(newStatus,level);
  }

	public void taskCompleted(ProgressModel source) {
    // Completion and abort both end in close.
    close();
  }

  public void taskAborted(ProgressModel source) {
    close();
  }
	
	
}
