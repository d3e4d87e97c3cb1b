package com.example.julian.endlessroll.rendering;

import android.view.View;

import com.example.julian.endlessroll.main.game.Scene;

/**
 * Callbacks that GameRenderer drives from the GL thread, plus touch handling.
 */
public interface Rendering extends View.OnTouchListener
{
	abstract void init();
	abstract void setScreenSize(int screenWidth, int screenHeight);
	abstract void update();
	abstract Scene getScene();
	abstract void onException(Exception e);
}
