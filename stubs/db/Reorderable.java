// Stand-in for the framework's db.Reorderable.
package db;

public class Reorderable
{
}
