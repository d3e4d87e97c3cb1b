package com.example.julian.endlessroll.sqlDatabase;

/**
 * An INTEGER PRIMARY KEY column named _id; an INSERT OR REPLACE with the same id replaces the row.
 */
public class SQLTablePrimaryKeyColumn extends SQLTableColumn
{
	private boolean autoIncrement;

	public SQLTablePrimaryKeyColumn(boolean autoIncrement)
	{
		super("_id", ColumnType.INTEGER, ColumnExtra.NONE);
		this.autoIncrement = autoIncrement;
	}

	@Override
	public String getSqlDefinition()
	{
		return super.getSqlDefinition() + " PRIMARY KEY" + (autoIncrement ? " AUTOINCREMENT" : "");
	}
}
