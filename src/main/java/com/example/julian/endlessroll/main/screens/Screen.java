package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * One screen of the game: its layout, inflated from a resource, and what it does when shown or
 * when the back key is pressed.
 */
public abstract class Screen<V extends ViewGroup> {

    public enum ScreenType {
        START, WORLDS, LEVELS, GAME, TOOL_SHOP
    }

    protected V layout;
    private ScreenType type;

    @SuppressWarnings("unchecked")
    public Screen(ScreenType type, Context context, int layoutId) {
        this.type = type;
        this.layout = (V) LayoutInflater.from(context).inflate(layoutId, null);
        // Without a parent the inflated root has no layout params; a screen fills the flipper.
        this.layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public V get() {
        return layout;
    }

    public ScreenType getType() {
        return type;
    }

    public abstract void prepareToBeShown();

    public abstract void onBackKeyDown();
}
