package net.sf.talsalix.utils;

/** Renders objects as HTML.
  */
public interface HTMLRenderer {
	public boolean canRenderHTML(Object o);

	/** @param o an object this renderer can render
	  * @return the title of the object's page
	  */
	public String getHTMLContainerTitle(Object o);

	/** @param o an object this renderer can render
	  * @return the HTML body content
	  */
	public String renderHTML(Object o);
}
