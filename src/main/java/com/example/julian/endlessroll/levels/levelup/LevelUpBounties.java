package com.example.julian.endlessroll.levels.levelup;

import com.example.julian.endlessroll.entities.tools.ToolType;

/**
 * What each user level brings: stars given on reaching it, the tool it unlocks and how many tool
 * slots are open from it on. Levels past the table bring nothing new.
 */
public class LevelUpBounties {
    private static final int[] BOUNTY_STARS = {0, 5, 5, 10};
    private static final ToolType[] UNLOCKED_TOOLS = {ToolType.RAMP, ToolType.SPRING, ToolType.MAGNET, ToolType.BOMB};
    private static final int[] OPEN_SLOTS = {1, 2, 3, 4};

    public int getBountyStarsAtLevel(int level) {
        return level <= BOUNTY_STARS.length ? BOUNTY_STARS[level - 1] : 0;
    }

    /**
     * The user level at which the tool is unlocked.
     */
    public int getToolUnlockLevel(ToolType toolType) {
        for (int i = 0; i < UNLOCKED_TOOLS.length; i++) {
            if (UNLOCKED_TOOLS[i] == toolType)
                return i + 1;
        }
        return 1;
    }

    public boolean isToolAlreadyUnlockedAtLevel(int level, ToolType toolType) {
        return getToolUnlockLevel(toolType) <= level;
    }

    public int getOpenSlotCountAtLevel(int level) {
        return OPEN_SLOTS[Math.min(level, OPEN_SLOTS.length) - 1];
    }
}
