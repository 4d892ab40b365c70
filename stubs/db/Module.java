// Stand-in for the framework's db.Module.
package db;

import java.io.IOException;

public class Module
{
	public ViewDef newViewDef(String table, Site site) { return null; }

	public boolean handleRequest(Request r)
	throws IOException {
		return false;
	}

	public void writeAdminPane(Request r)
	throws IOException {
		r.writer.h3(getClass().getSimpleName());
	}
}
