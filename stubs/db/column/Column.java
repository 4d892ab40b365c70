// Stand-in for the framework's db.column.Column.
package db.column;

public class Column
extends ColumnBase<Column>
{
	public Column(String name) { super(name); }
}
