/*
 * Holds the per-axis bounds from which ParticleRandom draws a particle's starting movement, one
 * Range for x and one for y.
 */
package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;

public class MovementRange {

    private Range x, y;

    /**
     * Both bounds of each axis are set to the same component, so every draw returns exactly this
     * vector.
     */
    public MovementRange(Vector abs) {
        x = new Range(abs.x, abs.x);
        y = new Range(abs.y, abs.y);
    }

    public MovementRange(Vector min, Vector max) {
        x = new Range(min.x, max.x);
        y = new Range(min.y, max.y);
    }

    public boolean isXDifference() {
        return x.isDifference();
    }

    public boolean isYDifference() {
        return y.isDifference();
    }

    public Range getX() {
        return x;
    }

    public Range getY() {
        return y;
    }
}
