package com.example.julian.endlessroll.data;

/**
 * A 2D vector in world units. The operations change this vector and return it, so they can be
 * chained.
 */
public class Vector {
    public float x, y;

    public Vector() {
        this(0, 0);
    }

    public Vector(float x, float y) {
        set(x, y);
    }

    public Vector(Vector other) {
        this(other.x, other.y);
    }

    public Vector set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector add(Vector other) {
        return set(x + other.x, y + other.y);
    }

    public Vector mul(float factor) {
        return set(x * factor, y * factor);
    }

    /**
     * The difference other - this, as a new vector.
     */
    public Vector vectorTo(Vector other) {
        return new Vector(other.x - x, other.y - y);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }
}
