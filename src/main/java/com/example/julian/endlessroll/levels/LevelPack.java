/*
 * Holds a level pack read from XML: the id and name come from attributes, and the levels come from
 * an element list. It looks levels up by their number or by their position in the list. Unlocking
 * and resetting always leave the first listed level unlocked when one exists.
 */
package com.example.julian.endlessroll.levels;

import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This is a data class for storing and
 * loading levelpack data through the XML serializer
 */
@Root
public class LevelPack {
    @Attribute
    private int id;

    @Attribute
    private String name;

    @ElementList
    private List<Level> levels;


    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public List<Level> getLevels() {
        return levels;
    }

    /**
     * An empty or null level list throws, and that exception is swallowed, so this is a no-op for
     * such packs.
     */
    public void tryToUnlockFirstLevel() {
        try {
            levels.get(0).setUnlocked(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Matches on each Level's own number rather than its list position, and returns null when no
     * level has that number.
     */
    public Level getLevel(int levelNumber) {
        Iterator<Level> iterator = levels.iterator();
        while (iterator.hasNext()) {
            Level level = iterator.next();
            if (level.getNumber() == levelNumber)
                return level;
        }
        return null;
    }

    /**
     * The next level is the following list element, found through indexOf, so the list order
     * defines progression and not the level numbers.
     */
    public Level getNextLevel(Level currentLevel) {

        if (isLastLevel(currentLevel)) {
            return null;
        }

        int index = levels.indexOf(currentLevel);
        return levels.get(index + 1);

    }

    /**
     * The check is true when the level sits at the final index. For 5 levels, index 4 gives 5 == 4
     * + 1.
     */
    public boolean isLastLevel(Level currentLevel) {
        int index = levels.indexOf(currentLevel);
        return (levels.size() == index + 1);
    }

    /**
     * Clears every level first and only then unlocks the first, so the first level ends up
     * unlocked after the reset.
     */
    public void reset() {
        for (Level level : levels) {
            level.reset();
        }

        tryToUnlockFirstLevel();
    }

}
