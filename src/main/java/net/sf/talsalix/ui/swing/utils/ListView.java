package net.sf.talsalix.ui.swing.utils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A list view (list with a fixed label above).
 */
public class ListView extends JPanel {
	private static final long serialVersionUID = 1L;
	protected JList list;
	protected JLabel label;
	/**
	 * Creates this list view.
	 * @param title The label text
	 * @param titleTooltip The label tooltip
	 * @param model The list model
	 * @param renderer The list renderer, or null if none
	 * @param multiAllowed Must be set to true to allow multiple selection
	 */
	public ListView(String title, String titleTooltip, ListModel model, ListCellRenderer renderer, boolean multiAllowed) {
		// This constructor does not pass a layout to super, but setupView sets BorderLayout, so
		// both constructors end up with the same layout.
		list = new JList(model);
		// Ten rows determine the preferred height before scrolling starts.
		list.setVisibleRowCount(10);
		if (renderer != null) {
			list.setCellRenderer(renderer);
		}
		list.setSelectionMode(multiAllowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		setupView(title, titleTooltip);
	}
	/**
	 * Creates this list view.
	 * @param title The label text
	 * @param titleTooltip The label tooltip
	 * @param objects The list contents
	 * @param renderer The list renderer, or null if none
	 * @param multiAllowed Must be set to true to allow multiple selection
	 */
	public ListView(String title, String titleTooltip, List<?> objects, ListCellRenderer renderer, boolean multiAllowed) {
		super(new BorderLayout());
		// The contents are copied into an array here, so later changes to the list are not shown.
		list = new JList(objects.toArray());
		list.setVisibleRowCount(10);
		if (renderer != null) {
			list.setCellRenderer(renderer);
		}
		list.setSelectionMode(multiAllowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		setupView(title, titleTooltip);
	}
	/**
	 * Called from the constructors, so an override runs before subclass fields are initialised.
	 */
	protected void setupView(String title, String tooltip) {
		setLayout(new BorderLayout());
		label = new JLabel(title);
		label.setToolTipText(tooltip);
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		JScrollPane scrollPane = new JScrollPane(list);
		// Keeps the scroll pane's own border inside a 5-pixel top gap.
		scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0), scrollPane.getBorder()));
		// Replaces the border set above, so the gap under the label is 5 pixels, not 10.
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		add(label, BorderLayout.PAGE_START);
		add(scrollPane, BorderLayout.CENTER);
	}
	public JList getList() {
		return list;
	}
}
