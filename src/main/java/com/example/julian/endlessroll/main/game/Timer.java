/*
 * Reads the uptime clock: each update stores the milliseconds since the previous update, or since
 * construction for the first update.
 */
package com.example.julian.endlessroll.main.game;

import android.os.SystemClock;

/**
 * Measures the time between two updates, in milliseconds.
 */
public class Timer {
    private long lastTime;
    private float frameTime;

    public Timer() {
        lastTime = SystemClock.uptimeMillis();
    }

    public void update() {
        long now = SystemClock.uptimeMillis();
        frameTime = now - lastTime;
        lastTime = now;
    }

    public float getFrameTime() {
        return frameTime;
    }
}
