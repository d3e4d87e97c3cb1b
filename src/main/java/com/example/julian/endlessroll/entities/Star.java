/*
 * A square of side SIZE world units centred on the data's point, keeping the data's index for
 * whoever collects it.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.levels.StarData;

/**
 * A star to collect; its index is 1, 2 or 3.
 */
public class Star extends Entity {
    private static final float SIZE = 0.15f;

    private int index;

    public Star(Texture texture, StarData data) {
        super(texture, new Vector(data.getX(), data.getY()), SIZE, SIZE);
        this.index = data.getIndex();
    }

    public int getIndex() {
        return index;
    }
}
