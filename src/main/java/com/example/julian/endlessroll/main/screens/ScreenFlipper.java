/*
 * A container that shows one Screen's view at a time, starting with the first screen passed in.
 * showScreen finds the first screen of the requested type, lets it refresh through
 * prepareToBeShown and then swaps its view in. An unmatched type leaves the current screen
 * showing.
 */
package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.widget.RelativeLayout;

public class ScreenFlipper extends RelativeLayout {
    private Screen[] screens;
    private int currentScreenIndex;

    public ScreenFlipper(Context context, Screen... screens) {
        super(context);
        this.screens = screens;
        this.currentScreenIndex = 0;
        showViewWithCurrentIndex();
    }

    private void showViewWithCurrentIndex(){
        super.removeAllViews();
        // Removing all views first keeps exactly one screen attached.
        super.addView(screens[currentScreenIndex].get());
    }

    public Screen getCurrentScreen(){
        return screens[currentScreenIndex];
    }

    public void showScreen(Screen.ScreenType type) {
        for (int i = 0; i < screens.length; i++) {
            Screen screen = screens[i];
            if(screen.getType() == type) {
                screen.prepareToBeShown();
                currentScreenIndex = i;
                showViewWithCurrentIndex();
                break;
            }
        }
    }
}
