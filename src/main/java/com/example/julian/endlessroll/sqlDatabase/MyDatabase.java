/*
 * Stores game progress in three tables: per-level unlock, completion and star data keyed by pack
 * and level number, tool slot contents keyed by slot id, and a bought flag keyed by tool ordinal.
 * Level progress is written by delete-then-insert and read straight back into the Level object,
 * while tool slots and bought flags use insert-or-replace. Reads turn stored integers back into
 * enum constants through ToolType.values(), so ToolType's declaration order is part of the stored
 * format.
 */
package com.example.julian.endlessroll.sqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.julian.endlessroll.entities.tools.ToolSlot;
import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.main.GameLog;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends DatabaseAdapter
{
	private static final String DATABASE_NAME = "DATABASE";
	/**
	 * Raising this number makes the base class drop and recreate every table, which erases saved
	 * progress.
	 */
	private static final int VERSION = 3;

	/**
	 * These fields take no initializers: they are set from createColumns and createTables during
	 * the superclass constructor, and an initializer would reset them afterwards.
	 */
	private SQLTableColumn levelpackColumn;
	private SQLTableColumn levelColumn;
	private SQLTableColumn unlockedColumn;
	private SQLTableColumn completedColumn;
	private SQLTableColumn starsColumn;

	private SQLTableColumn idColumn;
	private SQLTableColumn toolTypeColumn;
	private SQLTableColumn lockedColumn;
	private SQLTableColumn boughtColumn;

	private SQLTable levelTable;
	private SQLTable toolSlotTable;
	private SQLTable boughtToolTable;


	public MyDatabase(Context context)
	{
		super(context, DATABASE_NAME, VERSION);
	}


	@Override
	protected void createColumns()
	{
		levelpackColumn = new SQLTableColumn("LEVELPACK", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		levelColumn = new SQLTableColumn("LEVEL", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		unlockedColumn = new SQLTableColumn("UNLOCKED", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		completedColumn = new SQLTableColumn("COMPLETED", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		starsColumn = new SQLTableColumn("STARS", SQLTableColumn.ColumnType.TEXT, SQLTableColumn.ColumnExtra.NONE);

		// One primary-key column object is shared by the tool slot table and the bought tool
		// table.
		idColumn = new SQLTablePrimaryKeyColumn(true);
		toolTypeColumn = new SQLTableColumn("TOOLTYPE", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		lockedColumn = new SQLTableColumn("LOCKED", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		boughtColumn = new SQLTableColumn("BOUGHT", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
	}


	@Override
	protected SQLTable[] createTables()
	{
		levelTable = new SQLTable("LEVELTABLE", levelpackColumn, levelColumn, unlockedColumn, completedColumn, starsColumn);
		toolSlotTable = new SQLTable("TOOL_SLOT_TABLE", idColumn, toolTypeColumn, lockedColumn);
		boughtToolTable = new SQLTable("BOUGHT_TOOL_TABLE", idColumn, boughtColumn);

		return new SQLTable[]{levelTable, toolSlotTable, boughtToolTable};
	}


	public void writeLevelProgress(int levelpackNumber, Level level)
	{
		ContentValues values = new ContentValues();
		values.put(levelpackColumn.getKey(), levelpackNumber);
		values.put(levelColumn.getKey(), level.getNumber());
		values.put(unlockedColumn.getKey(), level.isUnlocked() ? 1 : 0);
		values.put(completedColumn.getKey(), level.isCompleted() ? 1 : 0);
		values.put(starsColumn.getKey(), level.getCollectedStars());

		// Any row for this pack and level is deleted before the insert, so each pair keeps at most
		// one row.
		super.update(levelTable, values, levelpackColumn, levelpackNumber, levelColumn, level.getNumber());

		// Reading back right after the write sets the Level to exactly what was stored.
		readLevelProgress(levelpackNumber, level);
	}


	public void readLevelProgress(int levelpackNumber, Level level)
	{
		Cursor cursor = super.getCursor(levelTable, levelpackColumn, levelpackNumber, levelColumn, level.getNumber());

		if (cursor.moveToFirst())
		{
			// Indices 2, 3 and 4 assume the cursor's columns follow the order given to levelTable:
			// pack, level, unlocked, completed, stars. Booleans are stored as 1 or 0, and if no
			// row exists the Level keeps its current state.
			boolean unlocked = cursor.getInt(2) == 1;
			boolean completed = cursor.getInt(3) == 1;
			String stars = cursor.getString(4);

			level.setUnlocked(unlocked);
			level.setCompleted(completed);
			level.setCollectedStars(stars);
		}

		cursor.close();
	}


	public void clearLevelProgess()
	{
		super.clearTable(levelTable);
	}


	public void writeToolSlot(int id, ToolSlot toolSlot)
	{
		// The tool is stored by enum ordinal and the lock as 1 or 0; with the slot id as primary
		// key, writing a slot again replaces its row.
		super.insertOrUpdate(toolSlotTable, idColumn, id, toolTypeColumn, toolSlot.getToolType().ordinal(), lockedColumn, toolSlot.isLocked() ? 1 : 0);
	}


	public ToolSlotSettings readToolSlotSettings()
	{
		List<ToolSlot> toolSlotList = new ArrayList<>();
		Cursor cursor = super.getCursor(toolSlotTable);

		if (cursor.moveToFirst())
		{
			do
			{
				// Column 1 holds the tool ordinal; for example, a stored 2 maps back to the third
				// ToolType constant.
				ToolType toolType = ToolType.values()[cursor.getInt(1)];
				boolean locked = cursor.getInt(2) == 1;
				toolSlotList.add(new ToolSlot(toolType, locked));
			} while (cursor.moveToNext());
		}
		cursor.close();

		GameLog.i("read toolSlotList: " + toolSlotList.size());
		// An empty table yields default-constructed settings, which is the case before any slot
		// has been written or after an upgrade.
		return toolSlotList.isEmpty() ? new ToolSlotSettings() : new ToolSlotSettings(toolSlotList);
	}


	public void writeBoughtTools()
	{
		for (ToolType tool : ToolType.values())
		{
			// NONE gets no row; every other tool writes its ordinal as id with 1 if bought, so a
			// bought tool at ordinal 3 becomes the row (3, 1).
			if (tool != ToolType.NONE)
			{
				super.insertOrUpdate(boughtToolTable, idColumn, tool.ordinal(), boughtColumn, tool.isBought() ? 1 : 0);
			}
		}
	}


	public void readBoughtTools()
	{
		Cursor cursor = super.getCursor(boughtToolTable);

		if (cursor.moveToFirst())
		{
			do
			{
				// The id column holds the ordinal written by writeBoughtTools, and the flag is set
				// directly on the enum constant, so the bought state lives on ToolType itself.
				int id = cursor.getInt(0);
				boolean bought = cursor.getInt(1) == 1;
				ToolType.values()[id].setBought(bought);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
}
