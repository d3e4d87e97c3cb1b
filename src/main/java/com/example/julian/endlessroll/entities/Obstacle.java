package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.levels.ObstacleData;

/**
 * A block standing on the ground; the ball explodes when it touches it.
 */
public class Obstacle extends Entity {
    public Obstacle(Texture texture, ObstacleData data, float terrainHeight) {
        super(texture, new Vector(data.getX(), terrainHeight + data.getHeight() / 2), data.getWidth(), data.getHeight());
    }
}
