package com.example.julian.endlessroll.sqlDatabase;

/**
 * A table's name and columns, and the SQL statements built from them.
 */
public class SQLTable
{
	private String name;
	private SQLTableColumn[] columns;

	public SQLTable(String name, SQLTableColumn... columns)
	{
		this.name = name;
		this.columns = columns;
	}

	public String getName()
	{
		return name;
	}

	public String getSqlCreateTable()
	{
		return "CREATE TABLE IF NOT EXISTS " + name + " (" + joinColumns(true) + ")";
	}

	public String getSqlDeleteTable()
	{
		return "DROP TABLE IF EXISTS " + name;
	}

	public String getSqlClearTable()
	{
		return "DELETE FROM " + name;
	}

	/**
	 * Selects every column in the order of the constructor.
	 */
	public String getSqlGetCursor()
	{
		return "SELECT " + joinColumns(false) + " FROM " + name;
	}

	private String joinColumns(boolean definitions)
	{
		StringBuilder joined = new StringBuilder();
		for (SQLTableColumn column : columns)
		{
			if (joined.length() > 0)
				joined.append(", ");
			joined.append(definitions ? column.getSqlDefinition() : column.getKey());
		}
		return joined.toString();
	}
}
