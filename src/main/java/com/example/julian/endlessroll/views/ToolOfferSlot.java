package com.example.julian.endlessroll.views;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.screens.ToolShopScreen;

public class ToolOfferSlot {
    private ToolType toolType;
    private LinearLayout layout;
    private ImageView image;
    private boolean dragged;

    public ToolOfferSlot(ToolShopScreen shop, GameActivity activity, Typeface typeface, ToolType toolType, LevelUpBounties bounties) {
        this.toolType = toolType;
        this.layout = new LinearLayout(activity);
        this.image = new ImageView(activity);
        layout.addView(image);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public ImageView getImage() {
        return image;
    }

    public ToolType getToolType() {
        return toolType;
    }

    public void updateIsBought() {
    }

    public void setLocked(boolean locked) {
    }

    public void buy() {
        toolType.setBought(true);
    }

    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }

    public boolean isDragged() {
        return dragged;
    }
}
