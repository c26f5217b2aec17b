/*
 * Calls the Swing workbench UI's services directly and answers the dialogs they open: sendMessage
 * with each response type, displayComponent, and the file, files, folder and save-file choosers.
 * Each call that waits for the user goes through Gui.call, which hands back a FutureTask, while
 * the test thread finds and answers the dialog; result then collects the call's return value.
 */
package net.sf.talsalix;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Test;

import net.sf.talsalix.ui.PlatformUI;
import net.sf.talsalix.ui.swing.AbstractSwingWorkbenchUI;

/** The workbench's services for plug-ins: messages, components and file selections. */
public class ServicesTest extends Gui {
	static <T> T result(FutureTask<T> f) throws Exception {
		// The ten-second limit keeps an unanswered dialog from hanging the suite; on expiry get
		// throws TimeoutException and the test fails.
		return f.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void sendMessageAsksForEachResponseType() throws Exception {
		AbstractSwingWorkbenchUI ui = Gui.ui(Gui.start());
		FutureTask<Byte> r = Gui.call(() -> ui.sendMessage("Saved", "Note", PlatformUI.RESPONSE_OK));
		assertEquals("Saved", Gui.answer("Note", "OK"));
		// OK and No both map to 0, Yes to 1, and Cancel or closing the window to -1.
		assertEquals(0, (byte) result(r));
		r = Gui.call(() -> ui.sendMessage("Go on?", "Question", PlatformUI.RESPONSE_YES_NO));
		Gui.answer("Question", "Yes");
		assertEquals(1, (byte) result(r));
		r = Gui.call(() -> ui.sendMessage("Save first?", "Question", PlatformUI.RESPONSE_YES_NO_CANCEL));
		Window w = Gui.window("Question");
		// The window is closed with a WINDOW_CLOSING event, not a button, which must also give -1.
		Gui.later(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		assertEquals(-1, (byte) result(r));

		r = Gui.call(() -> ui.sendMessage(Arrays.asList("one", "two"), "Notes", PlatformUI.RESPONSE_OK));
		// A list message is shown as a JList inside a scroll pane.
		JList list = (JList) ((JScrollPane) Gui.answer("Notes", "OK")).getViewport().getView();
		assertEquals("[one, two]", Gui.texts(list).toString());
		assertEquals(0, (byte) result(r));
		r = Gui.call(() -> ui.sendMessage(Arrays.asList("one", "two"), "Questions", PlatformUI.RESPONSE_YES_NO));
		// With yes/no responses the list reaches the dialog as an array of its entries instead of
		// a JList.
		assertArrayEquals(new Object[] {"one", "two"}, (Object[]) Gui.answer("Questions", "No"));
		assertEquals(0, (byte) result(r));
		r = Gui.call(() -> ui.sendMessage(Arrays.asList("one"), "Questions", PlatformUI.RESPONSE_YES_NO_CANCEL));
		Gui.answer("Questions", "Cancel");
		assertEquals(-1, (byte) result(r));
		try {
			// Type 3 is none of the three response constants; the call runs on the test thread and
			// must throw rather than open a dialog.
			ui.sendMessage("x", "x", (byte) 3);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void displayComponentShowsItInADialog() throws Exception {
		AbstractSwingWorkbenchUI ui = Gui.ui(Gui.start());
		FutureTask<Object> r = Gui.call(() -> {
			ui.displayComponent(new JLabel("Chart"), "Result");
			return null;
		});
		assertEquals("Chart", ((JLabel) Gui.answer("Result", "OK")).getText());
		result(r);
	}

	@Test
	public void fileSelectionsGiveTheChosenFilesOrNull() throws Exception {
		AbstractSwingWorkbenchUI ui = Gui.ui(Gui.start());
		File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt");
		FutureTask<File> file = Gui.call(() -> ui.selectFile(null, null, "Open"));
		Gui.choose(a);
		assertEquals(a, result(file));
		file = Gui.call(() -> ui.selectFile(null, null, "Open"));
		Gui.choose();
		// Cancelling the chooser gives null rather than a file.
		assertNull(result(file));
		FutureTask<File[]> files = Gui.call(() -> ui.selectFiles(null, "Open"));
		Gui.choose(a, b);
		assertEquals(Arrays.asList(a, b), Arrays.asList(result(files)));
		file = Gui.call(() -> ui.selectDir(null, "Folder"));
		Gui.choose(tmp.getRoot());
		assertEquals(tmp.getRoot(), result(file));
	}

	@Test
	public void selectSaveFileAddsTheSuffixAndAsksBeforeReplacingAFile() throws Exception {
		AbstractSwingWorkbenchUI ui = Gui.ui(Gui.start());
		tmp.newFile("report.txt");
		FutureTask<File> file = Gui.call(() -> ui.selectSaveFile(null, new File(""), "Save", "txt"));
		Gui.choose(new File(tmp.getRoot(), "report"));
		// report gets the suffix and becomes report.txt, which exists, so the user is asked. No
		// returns to the chooser, and summary then becomes summary.txt without a question.
		assertEquals("report.txt already exists. Replace it?", Gui.answer("Save", "No"));
		Gui.choose(new File(tmp.getRoot(), "summary"));
		assertEquals(new File(tmp.getRoot(), "summary.txt"), result(file));
		file = Gui.call(() -> ui.selectSaveFile(null, new File(""), "Save", "txt"));
		// A name that already ends in the suffix gets no second one, and Yes accepts replacing the
		// file.
		Gui.choose(new File(tmp.getRoot(), "report.txt"));
		Gui.answer("Save", "Yes");
		assertEquals(new File(tmp.getRoot(), "report.txt"), result(file));
	}
}
