// Stand-in for the framework's db.ViewState.
package db;

public class ViewState
{
	public static void setBaseFilter(String view, String where, Request r) { r.setSessionAttribute("filter " + view, where); }
}
