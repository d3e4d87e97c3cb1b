package com.example.julian.endlessroll.views;

import com.example.julian.endlessroll.entities.tools.ToolType;

public class ToolButton {
    private ToolType toolType = ToolType.RAMP;

    public ToolType getToolType() {
        return toolType;
    }

    public boolean finishedLoading() {
        return true;
    }

    public void setProgress(float progress) {
    }
}
