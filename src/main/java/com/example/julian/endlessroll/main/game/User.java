package com.example.julian.endlessroll.main.game;

import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;

/**
 * The player's account: stars to spend, the user level with its progress, and the tool slots.
 * Each level completed for the first time adds one to the progress; a full progress raises the
 * level.
 */
public class User {
    public static final int LEVEL_UP_PROGRESS = 2;

    private int starCount;
    private int level;
    private int levelProgress;
    private ToolSlotSettings toolSlotSettings;
    private boolean showLevelUp = false;

    public User(int starCount, int level, int levelProgress, ToolSlotSettings toolSlotSettings) {
        this.starCount = starCount;
        this.level = level;
        this.levelProgress = levelProgress;
        this.toolSlotSettings = toolSlotSettings;
    }

    public void gainLvUpExp() {
        levelProgress++;
        if (levelProgress >= LEVEL_UP_PROGRESS) {
            levelProgress = 0;
            level++;
            showLevelUp = true;
        }
    }

    public boolean isShowLevelUp() {
        return showLevelUp;
    }

    public void levelUpShown() {
        showLevelUp = false;
    }

    public void increaseStarCount() {
        increaseStarCount(1);
    }

    public void increaseStarCount(int count) {
        starCount += count;
    }

    public void decreaseStarCount(int count) {
        starCount -= count;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelProgress() {
        return levelProgress;
    }

    public ToolSlotSettings getToolSlotSettings() {
        return toolSlotSettings;
    }
}
