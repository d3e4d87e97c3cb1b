/*
 * Base SQLite helper that creates, drops and queries tables described by SQLTable and
 * SQLTableColumn objects from a subclass. The subclass builds its columns and then its tables
 * during construction, onCreate runs each table's create statement, and any version change drops
 * every table and recreates it. open must be called before the write and query helpers, which all
 * use the database field and build SQL by joining column keys and integer values into strings.
 */
package com.example.julian.endlessroll.sqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.julian.endlessroll.main.GameLog;

public abstract class DatabaseAdapter extends SQLiteOpenHelper
{
	private SQLiteDatabase database;
	private SQLTable[] tables;

	public DatabaseAdapter(Context context, String databaseName, int version)
	{
		super(context, databaseName, null, version);

		// These abstract hooks run inside this constructor, before the subclass's own field
		// initializers; subclass fields they set must have no initializers, or those would
		// overwrite the assignments afterwards.
		createColumns();//columns should be created first
		tables = createTables();
	}
	protected abstract void createColumns();
	protected abstract SQLTable[] createTables();


	@Override
	public void onCreate(SQLiteDatabase db)
	{
		GameLog.i("DATABASE CREATE");
		for (SQLTable table : tables)
		{
			db.execSQL(table.getSqlCreateTable());
		}
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		for (SQLTable table : tables)
		{
			// An upgrade discards all stored rows: every table is dropped and then recreated empty
			// through onCreate.
			db.execSQL(table.getSqlDeleteTable());
		}
		onCreate(db);
	}


	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// A downgrade takes the same drop-and-recreate path instead of failing.
		onUpgrade(db, oldVersion, newVersion);
	}


	public void open() throws SQLException
	{
		// This assigns the field that every helper below uses; calling a helper before open finds
		// a null database.
		database = getWritableDatabase();
	}


	protected void deleteTableEntry(SQLTable table, SQLTableColumn c0, int c0Condition, SQLTableColumn c1, int c1Condition)
	{
		database.execSQL("DELETE FROM " + table.getName() + " WHERE " + c0.getKey() + " = " + c0Condition
			+ " AND " + c1.getKey() + " = " + c1Condition);
	}


	protected void insertOrUpdate(SQLTable table, SQLTableColumn c0, int c0Condition,
	                              SQLTableColumn c1, int c1Condition, SQLTableColumn c2, int c2Condition)
	{
		// INSERT OR REPLACE removes any row that conflicts on a unique or primary key and inserts
		// the new one, so a row keyed by c0 is overwritten rather than duplicated.
		String order = "INSERT OR REPLACE INTO " + table.getName() + "("
			+ c0.getKey() + "," + c1.getKey() + "," + c2.getKey() + ") VALUES ("
			+ c0Condition + "," + c1Condition + "," + c2Condition + ");";
		database.execSQL(order);
	}


	protected void insertOrUpdate(SQLTable table, SQLTableColumn c0, int c0Condition, SQLTableColumn c1, int c1Condition)
	{
		String order = "INSERT OR REPLACE INTO " + table.getName() + "("
			+ c0.getKey() + "," + c1.getKey() + ") VALUES (" + c0Condition + "," + c1Condition + ");";
		database.execSQL(order);
	}


	protected void clearTable(SQLTable table)
	{
		database.execSQL(table.getSqlClearTable());
	}


	protected long insertData(SQLTable table, ContentValues data)
	{
		return database.insert(table.getName(), null, data);
	}


	protected long update(SQLTable table, ContentValues data, SQLTableColumn c0, int c0Condition, SQLTableColumn c1, int c1Condition)
	{
		// Every row matching both column values is deleted, then the values are inserted; the
		// result is the new row id, or -1 if the insert failed.
		database.delete(table.getName(), c0.getKey() + "=" + c0Condition + " and " + c1.getKey() + "=" + c1Condition, null);
		return insertData(table, data);
	}


	protected Cursor getCursor(SQLTable table)
	{
		return database.rawQuery(table.getSqlGetCursor(), null);
	}


	protected Cursor getCursor(SQLTable table, SQLTableColumn c0, int c0Condition, SQLTableColumn c1, int c1Condition)
	{
		// The where clause is appended to the table's base select statement, so that statement
		// must end where a where clause can follow.
		return database.rawQuery(table.getSqlGetCursor() + " where " + c0.getKey() + "=" + c0Condition + " and " + c1.getKey() + "=" + c1Condition, null);
	}

	protected Cursor getCursor(SQLTable table, SQLTableColumn c, int cCondition)
	{
		return database.rawQuery(table.getSqlGetCursor() + " where " + c.getKey() + "=" + cCondition, null);
	}
}
