/*
 * Holds one gap in a level's ground: the leftEdge and rightEdge attributes of a gap element, read
 * by Simple XML.
 */
package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "gap")
public class Gap {
    @Attribute
    private float leftEdge;

    @Attribute
    private float rightEdge;

    public float getLeftEdge() {
        return leftEdge;
    }

    public float getRightEdge() {
        return rightEdge;
    }
}
