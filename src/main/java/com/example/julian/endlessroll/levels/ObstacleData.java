package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * An obstacle standing on the ground: x is its centre, width and height its size.
 */
@Root(name = "obstacle")
public class ObstacleData {
    @Attribute
    private float x;

    @Attribute
    private float width;

    @Attribute
    private float height;

    public float getX() {
        return x;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
