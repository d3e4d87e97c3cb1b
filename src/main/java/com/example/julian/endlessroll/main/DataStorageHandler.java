/*
 * Stores and loads game data in two places. SharedPreferences hold the sound setting and the
 * user's star count, level and level progress. A database holds the tool slot settings, per-level
 * progress and bought tools. Each database method opens the database, does one operation and
 * closes it again, so no connection stays open between calls.
 */
package com.example.julian.endlessroll.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.julian.endlessroll.entities.tools.ToolSlot;
import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sqlDatabase.MyDatabase;

/**
 * Handles all saving and loading of Userdata, LevelProgress, ...
 */

public class DataStorageHandler {

    /**
     * Key names under which the values are stored in the preferences file; changing them loses
     * values that were saved before.
     */
    private final String PREFERENCES_NAME = "GamePreferences";
    private final String SOUND_ON = "Sound";
    private final String USER_STARS = "Stars";
    private final String USER_LEVEL = "Level";
    private final String USER_LEVEL_PROGRESS = "LevelProgress";

    private SharedPreferences preferences;
    private MyDatabase database;

    public DataStorageHandler(Activity context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        database = new MyDatabase(context);
    }

    public boolean readIsSoundOn() {
        // Sound defaults to on when nothing has been saved yet.
        return preferences.getBoolean(SOUND_ON, true);
    }

    public void writeSoundOn(boolean soundEnable) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SOUND_ON, soundEnable);
        // apply commits to memory at once and writes the file in the background, so the call does
        // not block.
        editor.apply();
    }

    public User readUserData() {

        int starCount = preferences.getInt(USER_STARS, 0);
        // A fresh install starts with 0 stars, level 1 and level progress 0.
        int level = preferences.getInt(USER_LEVEL, 1);
        int levelProgress = preferences.getInt(USER_LEVEL_PROGRESS, 0);
        // open database
        database.open();
        // load userStuff
        ToolSlotSettings toolSlots = database.readToolSlotSettings();
        // close database
        database.close();

        // The User is built from both sources: the counters come from preferences and the tool
        // slots from the database.
        return new User(starCount, level, levelProgress, toolSlots);
    }

    public void writeUserData(User user) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(USER_STARS, user.getStarCount());
        editor.putInt(USER_LEVEL, user.getLevel());
        editor.putInt(USER_LEVEL_PROGRESS, user.getLevelProgress());
        // The preference values are written before the database work starts, so they are saved
        // even if the database part fails.
        editor.apply();

        // open database
        database.open();
        // save userStuff
        for(ToolSlot toolSlot : user.getToolSlotSettings()){
            // The slot's position, found with indexOf, is the key it is written under.
            database.writeToolSlot(user.getToolSlotSettings().indexOf(toolSlot), toolSlot);
        }
        // close database
        database.close();
    }

    /**
     * Progress is stored per world number and level.
     */
    public void writeLevelProgress(int worldNummer, Level level){
        database.open();
        database.writeLevelProgress(worldNummer, level);
        database.close();
    }

    /**
     * Each level of the pack is filled from the database using the pack's id, so the database
     * stays open for the whole loop.
     */
    public void readLevelProgress(LevelPack levelPack){
        database.open();

        for(Level level : levelPack.getLevels()){
            database.readLevelProgress(levelPack.getId(), level);
        }


        database.close();
    }

    public void clearLevelProgess(){
        database.open();
        database.clearLevelProgess();
        database.close();
    }

    /**
     * Takes no data and returns none, so the database call alone decides where the bought flags
     * go.
     */
    public void readBoughtTools(){
        database.open();
        database.readBoughtTools();
        database.close();
    }

    public void writeBoughtTools(){
        database.open();
        database.writeBoughtTools();
        database.close();
    }

}
