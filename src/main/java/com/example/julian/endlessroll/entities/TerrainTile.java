package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * One solid stretch of ground; its top edge is the surface the ball rolls on.
 */
public class TerrainTile extends Entity {
    public TerrainTile(Texture texture, Vector position, float width, float height) {
        super(texture, position, width, height);
    }
}
