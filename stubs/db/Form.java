// Stand-in for the framework's db.Form.
package db;

public class Form
{
}
