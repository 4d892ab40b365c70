/*
 * A menu entry holding one name, treated as equal to any Page whose name matches exactly.
 */
package sitemenu;

import db.DBField;
import db.DBObject;
import db.Page;

public class MenuItem extends DBObject
{
	@DBField
	public String name;

	@Override
	public boolean equals(Object object) {
		if (object instanceof Page)
			return name.equals(((Page)object).getName());
		return super.equals(object);
	}
}
