/*
 * Callbacks that GameRenderer uses to drive the game each frame and report shader errors, plus
 * touch handling.
 */
package com.example.julian.endlessroll.rendering;

import android.view.View;

import com.example.julian.endlessroll.main.game.Scene;

public interface Rendering extends View.OnTouchListener
{
	void init();
	void setScreenSize(int screenWidth, int screenHeight);
	void update();
	Scene getScene();
	void onException(Exception e);
}
