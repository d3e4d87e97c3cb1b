package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A star at the position x, y; index is 1, 2 or 3.
 */
@Root(name = "star")
public class StarData {
    @Attribute
    private int index;

    @Attribute
    private float x;

    @Attribute
    private float y;

    public int getIndex() {
        return index;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
