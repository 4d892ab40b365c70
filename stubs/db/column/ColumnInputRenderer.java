// Stand-in for the framework's db.column.ColumnInputRenderer.
package db.column;

import db.Form;
import db.Request;
import db.View;

import java.io.IOException;

public interface ColumnInputRenderer
{
	boolean writeInput(View view, Form form, ColumnBase<?> column, View.Mode mode, String default_value, Request r)
	throws IOException;
}
