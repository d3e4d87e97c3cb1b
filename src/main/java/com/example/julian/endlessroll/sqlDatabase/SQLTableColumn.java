package com.example.julian.endlessroll.sqlDatabase;

/**
 * A column of an SQLTable: its key, its type and an optional constraint.
 */
public class SQLTableColumn
{

	public enum ColumnType
	{
		INTEGER, TEXT
	}

	public enum ColumnExtra
	{
		NOT_NULL(" NOT NULL"), NONE("");

		private final String sql;

		ColumnExtra(String sql)
		{
			this.sql = sql;
		}
	}

	private String key;
	private ColumnType type;
	private ColumnExtra extra;

	public SQLTableColumn(String key, ColumnType type, ColumnExtra extra)
	{
		this.key = key;
		this.type = type;
		this.extra = extra;
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * The column's part of a CREATE TABLE statement.
	 */
	public String getSqlDefinition()
	{
		return key + " " + type + extra.sql;
	}
}
