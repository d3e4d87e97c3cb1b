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
