// Stand-in for the framework's web.NavBar.
package web;

public class NavBar
{
	private HTMLWriter m_w;
	private String m_active_item;
	private String m_class = "navbar";
	private String m_brand = "";

	public NavBar(HTMLWriter w) { m_w = w; }
	public NavBar setActiveItem(String name) { m_active_item = name; return this; }
	public NavBar setStaticTop(boolean static_top) { m_class += static_top ? " navbar-static-top" : ""; return this; }
	public NavBar setBrand(String text, String url) { m_brand = "<a class=\"navbar-brand\" href=\"" + url + "\">" + text + "</a>"; return this; }
	public void open() { m_w.tag("nav", "class", m_class).write(m_brand + "<ul class=\"nav\">"); }

	public void a(String text, String url) {
		m_w.tag("li", "class", text.equals(m_active_item) ? "active" : null).tag("a", "href", url).write(text + "</a></li>");
	}

	public void dropdownOpen(String text) { m_w.write("<li class=\"dropdown\"><a>" + text + "</a><ul class=\"dropdown-menu\">"); }
	public void dropdownClose() { m_w.write("</ul></li>"); }
	// ends the list and opens another
	public void ulOpen(boolean right) { m_w.write(right ? "</ul><ul class=\"nav navbar-right\">" : "</ul><ul class=\"nav\">"); }
	public void close() { m_w.write("</ul></nav>\n"); }
}
