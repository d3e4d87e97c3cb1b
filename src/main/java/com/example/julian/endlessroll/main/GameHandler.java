package com.example.julian.endlessroll.main;

import android.widget.RelativeLayout;

/**
 * Provides the handling of the common Activity functionality
 */

public interface GameHandler
        extends ExceptionHandler{

    /**
     * Screen navigation, UI-thread execution and the root layout. Error reporting comes from
     * ExceptionHandler.
     */
    void toLevelsScreen();
    void toToolShop();
    void startInUiThread(Runnable runnable);
    RelativeLayout getRootLayout();
}
