/*
 * A pair of floats; the one-value constructor sets min equal to max, for which isDifference is
 * false.
 */
package com.example.julian.endlessroll.entities.particles;

/**
 * A range of floats from min to max.
 */
public class Range {
    private float min, max;

    public Range(float value) {
        this(value, value);
    }

    public Range(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public boolean isDifference() {
        return min != max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
