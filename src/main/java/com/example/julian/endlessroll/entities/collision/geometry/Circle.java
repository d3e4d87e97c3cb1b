package com.example.julian.endlessroll.entities.collision.geometry;

import com.example.julian.endlessroll.data.Vector;

/**
 * A circle around a centre vector; when the vector is an entity's position, the circle follows it.
 */
public class Circle extends Geometry {
    private Vector centre;
    private float radius;

    public Circle(Vector centre, float radius) {
        this.centre = centre;
        this.radius = radius;
    }

    public Vector getCentre() {
        return centre;
    }

    public float getRadius() {
        return radius;
    }
}
