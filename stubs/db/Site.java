// Stand-in for the framework's db.Site.
package db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import web.NavBar;

public class Site
{
	public static class Pages
	{
		private List<Page> m_pages = new ArrayList<Page>();

		public List<Page> getPages() { return m_pages; }
	}

	public DBConnection db;
	private Map<String,Module> m_modules = new LinkedHashMap<String,Module>();
	private Pages m_pages = new Pages();
	private Map<String,ViewDef> m_view_defs = new HashMap<String,ViewDef>();

	public Site(DBConnection db) { this.db = db; }
	public void addModule(Module module) { m_modules.put(module.getClass().getSimpleName(), module); }
	public Module getModule(String name) { return m_modules.get(name); }
	public Pages getPages() { return m_pages; }
	public void addObjects(DBObjects<?> objects) {}

	// made by the first module that has the table, then kept
	public ViewDef getViewDef(String table) {
		return m_view_defs.computeIfAbsent(table, t -> m_modules.values().stream()
			.map(m -> m.newViewDef(t, this)).filter(Objects::nonNull).findFirst().orElse(null));
	}

	public View newView(String table, Request r) { return getViewDef(table).newView(r); }

	public void writeUserDropdown(NavBar n, Request r) {
		if (r.getUser() == null) {
			n.a("Sign in", r.getContext() + "/login");
			return;
		}
		n.dropdownOpen("person " + r.getUser().getId());
		n.a("Sign out", r.getContext() + "/logout");
		n.dropdownClose();
	}
}
