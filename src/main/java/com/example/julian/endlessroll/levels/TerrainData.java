package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * The ground of a level: it ends at endX, its top is at height, and the gaps are sorted left to
 * right.
 */
@Root(name = "terrain")
public class TerrainData {
    @Attribute
    private float endX;

    @Attribute
    private float height;

    @ElementList(required = false)
    private List<Gap> gaps = new ArrayList<>();

    public float getEndX() {
        return endX;
    }

    public float getHeight() {
        return height;
    }

    public List<Gap> getGaps() {
        return gaps;
    }
}
