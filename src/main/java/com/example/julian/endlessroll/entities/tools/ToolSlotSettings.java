package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's four tool slots, in order.
 */
public class ToolSlotSettings extends ArrayList<ToolSlot> {

    /**
     * A new user's slots: the ramp in the first, open; the others empty and locked.
     */
    public ToolSlotSettings() {
        add(new ToolSlot(ToolType.RAMP, false));
        for (int i = 1; i < 4; i++)
            add(new ToolSlot(ToolType.NONE, true));
    }

    public ToolSlotSettings(List<ToolSlot> toolSlots) {
        super(toolSlots);
    }

    public void unlockSlotsIfLevelReached(int level, LevelUpBounties levelUpBounties) {
        int openSlots = levelUpBounties.getOpenSlotCountAtLevel(level);
        for (int i = 0; i < openSlots && i < size(); i++) {
            if (get(i).isLocked())
                set(i, new ToolSlot(get(i).getToolType(), false));
        }
    }

    public void changeToolSlotType(int index, ToolType toolType) {
        set(index, new ToolSlot(toolType, get(index).isLocked()));
    }
}
