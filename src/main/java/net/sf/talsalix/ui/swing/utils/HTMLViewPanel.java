/*
 * Builds a read-only, scrollable HTML display panel from a file, from an object passed through a
 * renderer, or from given markup, and keeps a title for the caller. Each constructor first creates
 * the editor pane, then calls setup, which needs that pane to exist.
 */
package net.sf.talsalix.ui.swing.utils;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.talsalix.PlatformTexts;
import net.sf.talsalix.utils.HTMLRenderer;

/**
 * Wrapper component to display a web page.<br>
 * Contains a JEditorPane that can be scrolled.
 */
public class HTMLViewPanel extends JPanel {
	protected JEditorPane e;
	protected String title;

	public HTMLViewPanel(File file) {
		title = file.getName();
		try {
			e = new JEditorPane("file:" + file.getAbsolutePath());
		} catch (IOException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.getMessage(), PlatformTexts.getString("Common.TITLE_EXCEPTION"), JOptionPane.ERROR_MESSAGE);
			// On a load failure the pane shows the exception text instead, so setup still gets a
			// pane.
			e = new JEditorPane("text/html", ex.toString());
		}
		setup();
	}
	public HTMLViewPanel(Object object, HTMLRenderer renderer) {
		// The renderer is asked once; when it cannot render, title and body both use the fallback
		// text.
		boolean canRender = renderer.canRenderHTML(object);
		title = canRender ? renderer.getHTMLContainerTitle(object) : "No renderer found";

		String header =
			"<html>\n" +
			"<head title=\"" + title + "\"></head>\n" +
			"<body>\n";
		String content = canRender ? renderer.renderHTML(object) : "No renderer found";

		String footer =
			"</body>\n" +
			"</html>";
		e = new JEditorPane("text/html", header + content + footer);
		setup();
	}
	public HTMLViewPanel(String title, String text) {
		this.title = title;
		e = new JEditorPane("text/html", text);
		setup();
	}
	private void setup() {
		// Caret at the start keeps the view scrolled to the top of the document.
		e.setCaretPosition(0);
		e.setEditable(false);
		e.setBackground(getBackground());
		JScrollPane scrollPane = new JScrollPane(e);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}
	public String getTitle() {
		return title;
	}
}
