/*
 * Static wrappers over Android's Log with one fixed tag; e logs the exception with its message,
 * written "null" when missing.
 */
package com.example.julian.endlessroll.main;

import android.util.Log;

/**
 * The game's log, under one tag.
 */
public class GameLog {
    private static final String TAG = "EndlessRoll";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
