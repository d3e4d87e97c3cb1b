package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.R;

/**
 * One of the user's four tool slots: the tool it holds and whether it is still locked.
 */
public class ToolSlot {
    private ToolType toolType;
    private boolean locked;

    public ToolSlot(ToolType toolType, boolean locked) {
        this.toolType = toolType;
        this.locked = locked;
    }

    public ToolType getToolType() {
        return toolType;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * The picture of the slot in the shop.
     */
    public int getDrawable() {
        return locked ? R.drawable.lockedslot : toolType.getButtonDrawable();
    }
}
