/*
 * Drives Host the way its command-line loop does: each test sends text lines to handle and checks
 * the HTML or the "handled:" answer that comes back. Before each test, admin user 1 fills the menu
 * table with four names, so every test starts from the same site menu. Tests then act as other
 * users (2, 3, or "-" for nobody) and check which tabs each one sees. The tabs helper cuts the
 * answer down to the nav bar names before the right-hand list, so the assertions can compare plain
 * comma-joined lists.
 */
package host;

import static org.junit.Assert.*;

import db.DBConnection;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

public class SiteMenuTest
{
	/**
	 * A random name gives each test its own in-memory database. DB_CLOSE_DELAY=-1 keeps that
	 * database alive after connections close, so a test can open a second connection or Host on
	 * it.
	 */
	private String m_url = "jdbc:h2:mem:" + Math.random() + ";DB_CLOSE_DELAY=-1";
	private Host m_host;

	// the site menu; Accounts needs the role admin
	@Before
	public void start()
	throws Exception {
		m_host = new Host(m_url);
		// Seeds the menu table with Home, Contacts, Other and Accounts, as user 1 with the role
		// admin.
		for (String name : new String[]{"Home", "Contacts", "Other", "Accounts"})
			m_host.handle("1:admin menu db_cmd=insert name=" + name);
	}

	// the nav bar's names left of Help
	private String tabs(String line)
	throws Exception {
		// Splitting at "navbar-right" drops the Help and Sign in items. The pattern takes the text
		// of the first link in each li, so `<li class="active"><a href="/Contacts">Contacts` gives
		// "Contacts".
		String page = m_host.handle(line).split("navbar-right")[0];
		return String.join(",", Pattern.compile("<li[^>]*><a[^>]*>([^<]+)").matcher(page).results().map(m -> m.group(1)).toList());
	}

	@Test
	public void startDropsCopiesOfTheSiteMenu()
	throws Exception {
		m_host.handle("2 menu_items");
		m_host.handle("3 menu_items");
		// User 2 only views menu_items, while user 3 also moves row 5. Then a column is added to
		// menu behind the site's back, and a second Host is started on the same database. The
		// assertions check that only person 3's rows remain in menu_items and that menu again has
		// exactly id, name and _order_.
		m_host.handle("3 menu_items db_cmd=update id=5 _order_=9");
		DBConnection db = new DBConnection(m_url);
		db.execute("ALTER TABLE menu ADD COLUMN extra INT");
		new Host(m_url);
		assertEquals(List.of("3"), db.readValues("SELECT DISTINCT people_id FROM menu_items"));
		assertEquals("[id, name, _order_]", db.execute("SELECT * FROM menu").get(0).keySet().toString());
	}

	@Test
	public void navBar()
	throws Exception {
		assertTrue(m_host.handle("- Contacts").matches("(?s).*\"/Home\">Home</a><ul.*\"active\"><a href=\"/Contacts\">.*right.*Help.*Sign in.*"));
		// Anonymous users see Home, Contacts, Other and Calendar. The admin also sees Accounts,
		// the page that needs the role admin.
		assertEquals("Home,Contacts,Other,Calendar", tabs("- Contacts"));
		assertEquals("Home,Contacts,Other,Calendar,Accounts", tabs("1:admin Contacts"));
	}

	@Test
	public void personalTabs()
	throws Exception {
		m_host.handle("2 Home");
		assertTrue(m_host.handle("2 menu_items").matches("(?s).*<td>Home</td>.*<td>Contacts</td>.*<td>Other</td>.*<td>Accounts</td>"
			+ ".*<select name=\"name\">.*reset to default tabs.*"));
		m_host.handle("2 menu_items db_cmd=insert name=Calendar");
		m_host.handle("2 menu_items db_cmd=update id=1 _order_=9");
		// User 2 adds Calendar, moves row 1 to the end and deletes row 2, and the nav bar in the
		// delete answer shows the new order. User 3 still sees the default tabs.
		assertEquals("Other,Contacts,Calendar,Home", tabs("2 menu_items db_cmd=delete id=2"));
		assertEquals("Home,Contacts,Other,Calendar", tabs("3 Home"));
	}

	@Test
	public void resetToDefaultTabs()
	throws Exception {
		m_host.handle("2 menu_items");
		m_host.handle("2 menu_items db_cmd=delete id=1");
		// Save answers false, while reset answers true and brings back the default tabs.
		assertEquals("handled: false", m_host.handle("2 SiteMenu db_cmd=save"));
		assertEquals("handled: true", m_host.handle("2 SiteMenu db_cmd=reset"));
		assertEquals("Home,Contacts,Other,Calendar", tabs("2 Home"));
	}

	@Test
	public void adminPane()
	throws Exception {
		String top = "<td valign=\"top\"><h3>";
		// The admin pane shows three headings in top-aligned cells: SiteMenu, Menu and Menu
		// Choices.
		assertTrue(m_host.handle("1:admin admin").matches("(?s).*" + top + "SiteMenu.*" + top + "Menu<.*" + top + "Menu Choices.*"));
	}

	@Test
	public void siteMenu()
	throws Exception {
		m_host.handle("2 Home");
		m_host.handle("1:admin menu db_cmd=update id=2 name=Calendar");
		m_host.handle("1:admin menu db_cmd=update id=1 _order_=9");
		m_host.handle("1:admin menu db_cmd=delete id=3");
		m_host.handle("1:admin menu db_cmd=insert name=Settings");
		// User 2 visits Home before the admin renames row 2, moves row 1 last, deletes row 3 and
		// adds Settings. After that, user 2 sees only Calendar and Home.
		assertEquals("Calendar,Home", tabs("2 Home"));
	}

	@Test
	public void menuChoices()
	throws Exception {
		m_host.handle("1:admin menu_choices db_cmd=insert name=Wiki url=/wiki on_main_menu=true");
		m_host.handle("1:admin menu_choices db_cmd=insert name=contacts url=/x on_main_menu=true");
		String page = m_host.handle("1:admin menu db_cmd=insert name=Wiki");
		// Wiki becomes an option in the menu form. The lowercase "contacts" choice does not
		// replace the /Contacts link, and /x never appears.
		assertTrue(page.contains("<option>Wiki</option>") && page.contains("\"/Contacts\"") && !page.contains("/x"));
		m_host.handle("1:admin menu_items");
		// The renamed choice shows for the admin and for nobody, and deleting it removes it from
		// both.
		assertEquals("Home,Contacts,Other,Calendar,Accounts,Wiki2", tabs("1:admin menu_choices db_cmd=update id=1 name=Wiki2"));
		assertEquals("Home,Contacts,Other,Calendar,Wiki2", tabs("- Home"));
		m_host.handle("1:admin menu_choices db_cmd=delete id=1");
		assertEquals("Home,Contacts,Other,Calendar,Accounts", tabs("1:admin Home"));
		assertEquals("Home,Contacts,Other,Calendar", tabs("- Home"));
	}

	@Test
	public void externalTabInput()
	throws Exception {
		// The name input for a new choice starts at Home, with a hidden url of /Home and a select.
		// Editing a saved choice instead gives plain text inputs: name with size 30 and url with
		// size 60.
		assertTrue(m_host.handle("1:admin menu_choices").contains("name=\"name\" value=\"Home\">"
			+ "<input id=\"hidden_url\" type=\"hidden\" name=\"url\" value=\"/Home\"><select onchange="));
		m_host.handle("1:admin menu_choices db_cmd=insert name=Wiki url=/wiki");
		assertTrue(m_host.handle("1:admin menu_choices edit=1").matches("(?s).*name=\"name\" size=\"30\" value=\"Wiki\">"
			+ ".*name=\"url\" size=\"60\" value=\"/wiki\">.*"));
	}
}
