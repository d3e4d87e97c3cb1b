/*
 * Holds a level's layout, filled by Simple XML from a level element's attributes and child
 * elements, next to progress fields that the XML leaves alone and that only the setters change.
 * Star progress is a string of star indices, which setStarCollected, the three star checks and
 * reset all read or rewrite.
 */
package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * One level as read from a level pack, and the player's progress in it. The collected stars are a
 * string with one digit for each collected star ("13": the first and the third).
 */
@Root(name = "level")
public class Level {
    @Attribute
    private int number;

    @Attribute
    private float goalX;

    @Element
    private TerrainData terrain;

    @ElementList(required = false)
    private List<ObstacleData> obstacles = new ArrayList<>();

    @ElementList(required = false)
    private List<StarData> stars = new ArrayList<>();

    /**
     * These three fields have no XML annotation, so a freshly read level starts locked, not
     * completed and with no stars.
     */
    private boolean unlocked;
    private boolean completed;
    private String collectedStars = "";

    public int getNumber() {
        return number;
    }

    public float getGoalX() {
        return goalX;
    }

    public TerrainData getTerrain() {
        return terrain;
    }

    public List<ObstacleData> getObstacles() {
        return obstacles;
    }

    public List<StarData> getStars() {
        return stars;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getCollectedStars() {
        return collectedStars;
    }

    public void setCollectedStars(String collectedStars) {
        // Null becomes the empty string, so the contains and replace calls below never meet a
        // null.
        this.collectedStars = collectedStars == null ? "" : collectedStars;
    }

    public void setStarCollected(int index, boolean collected) {
        // Removing the digit first keeps each index at most once: with "13", collecting star 1
        // gives "3" and then "31", and uncollecting star 3 then leaves "1".
        String digit = String.valueOf(index);
        collectedStars = collectedStars.replace(digit, "");
        if (collected)
            collectedStars += digit;
    }

    public boolean isFirstStarCollected() {
        return collectedStars.contains("1");
    }

    public boolean isSecondStarCollected() {
        return collectedStars.contains("2");
    }

    public boolean isThirdStarCollected() {
        return collectedStars.contains("3");
    }

    /**
     * Only progress is cleared; the number, goal, terrain, obstacles and stars read from XML stay
     * as they are.
     */
    public void reset() {
        unlocked = false;
        completed = false;
        collectedStars = "";
    }
}
