// Stand-in for the framework's web.Table.
package web;

public class Table
{
	private HTMLWriter m_w;

	public Table(HTMLWriter w) { m_w = w.tag("table"); }
	public void tr() { m_w.tag("tr"); }
	public void td() { m_w.tag("td"); }
	public void close() { m_w.write("</table>"); }
}
