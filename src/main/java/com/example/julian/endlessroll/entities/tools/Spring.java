package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;

/**
 * Throws the ball that touches it upwards.
 */
public class Spring extends Tool {
    /**
     * The upward speed the ball gets, in world units per millisecond.
     */
    private static final float THROW_SPEED = 0.0016f;

    public Spring(Vector position) {
        super(ToolType.SPRING, position, 0.3f, 0.3f, false, false);
    }

    @Override
    public void onPlayerCollision(Player player) {
        player.getMovement().y = THROW_SPEED;
    }

    @Override
    protected Geometry createCollisionBounds() {
        return new Rectangle(this);
    }
}
