// The example host: plays the framework's part for SiteMenu (README.md).
package host;

import db.*;
import db.column.Column;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import sitemenu.MenuItemsInputRenderer;
import sitemenu.SiteMenu;

/**
 * Turns one text line into one request. The first word is the user: "-" for nobody, or an id that
 * may be followed by ":role". The second word is a path, and the rest are name=value parameters.
 * The answer is the page HTML, or "handled: " plus a module's result.
 */
public class Host
{
	private Site m_site;
	private SiteMenu m_site_menu = new SiteMenu().setHomePage("Home");
	/**
	 * One session map per user id (the part before any colon), made on first use. All "-" lines
	 * share one session, and an id keeps its session whatever role follows it.
	 */
	private Map<String,Map<String,Object>> m_sessions = new HashMap<String,Map<String,Object>>();

	/**
	 * The pages are registered before the menu module is added and initialised. The menu_choices
	 * form is set up last, and its name column uses a MenuItemsInputRenderer over that same page
	 * list.
	 */
	public Host(String jdbc_url)
	throws Exception {
		m_site = new Site(new DBConnection(jdbc_url));
		List<Page> pages = m_site.getPages().getPages();
		// Accounts needs the role admin; Settings is not on the main menu
		for (String name : new String[]{"Home", "Contacts", "Calendar", "Accounts", "Settings"})
			pages.add(new Page(name, "/" + name, !name.equals("Settings"), name.equals("Accounts") ? "admin" : null));
		m_site.addModule(m_site_menu);
		m_site_menu.init(m_site, m_site.db);
		// a caller's external-tab input
		m_site.getViewDef("menu_choices").setColumnNamesForm(new String[]{"name", "on_main_menu", "role"})
			.setColumn(new Column("name").setInputRenderer(new MenuItemsInputRenderer(pages)));
	}

	public String handle(String line)
	throws Exception {
		String[] words = line.split(" ");
		NameValuePairs nvp = new NameValuePairs();
		// Parameters start at the third word. The value is everything after the first "=",
		// URL-decoded as UTF-8, so "name=a%20b" gives "a b" and a value may itself contain "=". A
		// word with no "=" throws.
		for (int i=2; i<words.length; i++)
			nvp.set(words[i].split("=")[0], URLDecoder.decode(words[i].split("=", 2)[1], "UTF-8"));
		String[] user = words[0].split(":");
		Person person = user[0].equals("-") ? null : new Person(Integer.parseInt(user[0]), user.length > 1 ? user[1] : null);
		StringBuilder out = new StringBuilder();
		Request r = new Request(m_site, person, m_sessions.computeIfAbsent(user[0], k -> new HashMap<String,Object>()), nvp, out);
		String path = words[1];
		// A path that names a module gives only "handled: true" or "handled: false" and writes no
		// page.
		if (m_site.getModule(path) != null)
			return "handled: " + m_site.getModule(path).handleRequest(r);
		ViewDef view_def = m_site.getViewDef(path);
		// db_cmd and id are removed first, so the pairs left are exactly the column values passed
		// to insert or update. Update and delete need an id parameter.
		Object db_cmd = nvp.remove("db_cmd"), id = nvp.remove("id");
		if (view_def != null && db_cmd != null)
			switch (db_cmd.toString()) {
			case "insert" -> view_def.insert(nvp, r);
			case "update" -> view_def.update(id.toString(), nvp, r);
			case "delete" -> view_def.delete(id.toString(), r);
			}
		// The command runs before the menu is written, so the nav bar in the same answer already
		// shows the change. A path with no view and no module gets only the menu.
		m_site_menu.write(path, r);
		if (path.equals("admin"))
			m_site_menu.writeAdminPane(r);
		else if (view_def != null)
			view_def.newView(r).writeComponent();
		return out.toString();
	}

	public static void main(String[] args)
	throws Exception {
		Host host = new Host(args.length > 0 ? args[0] : "jdbc:h2:./sitemenu");
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); )
			try {
				// Each input line gets one output line. An exception is printed as "error: ..."
				// and the loop goes on to the next line.
				System.out.println(host.handle(in.nextLine()));
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
	}
}
