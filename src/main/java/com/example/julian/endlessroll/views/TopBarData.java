/*
 * Bundles the game activity, storage handler, sound manager, level manager, user and typeface into
 * one object, so screens and their top bars reach the same shared instances. Each reference is set
 * once in the constructor and only read back through the getters; there are no setters.
 * ViewManager, for one, takes its User from here.
 */
package com.example.julian.endlessroll.views;

import android.graphics.Typeface;

import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sounds.SoundManager;

/**
 * What the screens and their top bars share.
 */
public class TopBarData {
    private GameActivity gameActivity;
    private DataStorageHandler dataStorageHandler;
    private SoundManager soundManager;
    private LevelManager levelManager;
    private User user;
    private Typeface typeface;

    /**
     * Arguments are stored without checks, so a null given here comes back unchanged from the
     * matching getter.
     */
    public TopBarData(GameActivity gameActivity, DataStorageHandler dataStorageHandler, SoundManager soundManager,
                      LevelManager levelManager, User user, Typeface typeface) {
        this.gameActivity = gameActivity;
        this.dataStorageHandler = dataStorageHandler;
        this.soundManager = soundManager;
        this.levelManager = levelManager;
        this.user = user;
        this.typeface = typeface;
    }

    public GameActivity getGameActivity() {
        return gameActivity;
    }

    public DataStorageHandler getDataStorageHandler() {
        return dataStorageHandler;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public LevelManager getLevelManager() {
        return levelManager;
    }

    public User getUser() {
        return user;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
