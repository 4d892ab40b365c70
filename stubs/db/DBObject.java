// Stand-in for the framework's db.DBObject.
package db;

public class DBObject
{
}
