package com.example.julian.endlessroll.views;

import com.example.julian.endlessroll.entities.tools.ToolType;

public class ToolButtonBar {
    private ToolButton button = new ToolButton();

    public ToolButton getActiveButton() {
        return button;
    }

    public ToolButton getByToolType(ToolType toolType) {
        return button;
    }
}
