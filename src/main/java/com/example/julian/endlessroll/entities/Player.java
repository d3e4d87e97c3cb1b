package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * The ball. It rolls forward at a constant speed and turns as it moves.
 */
public class Player extends Entity {
    public static final float RADIUS = 0.1f;
    public static final float START_X = -1f;
    public static final float SPEED = 0.0008f;

    public Player(Texture texture) {
        super(texture, new Vector(START_X, 0), 2 * RADIUS, 2 * RADIUS);
    }

    /**
     * Puts the ball at the start, resting on the ground, and clears what a previous run left.
     */
    public void init(float terrainHeight) {
        super.setPosition(new Vector(START_X, terrainHeight + RADIUS));
        super.setMovement(new Vector(SPEED, 0));
        destroyed = false;
    }

    @Override
    public void move(Vector movement) {
        super.move(movement);
        // Rolling: the distance travelled turns the ball clockwise.
        super.rotate((float) Math.toDegrees(-movement.x / RADIUS));
    }

    /**
     * The distance rolled since the start.
     */
    public float getProgress() {
        return getPosition().x - START_X;
    }
}
