package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;

/**
 * A slope rising from its left edge to its right edge, where it is placed. The ball rolls up it at
 * its own speed and leaves the high end going upwards.
 */
public class Ramp extends Tool {
    public Ramp(Vector position) {
        super(ToolType.RAMP, position, 0.4f, 0.4f, false, true);
    }

    @Override
    public void onPlayerCollision(Player player) {
        Vector ball = player.getPosition();
        float along = ball.x - getLeftEdge();
        if (along < 0 || along > getWidth())
            return;
        float slope = getHeight() / getWidth();
        float surface = getBottomEdge() + along * slope;
        if (ball.y - Player.RADIUS < surface) {
            ball.y = surface + Player.RADIUS;
            player.getMovement().y = player.getMovement().x * slope;
        }
    }

    @Override
    protected Geometry createCollisionBounds() {
        return new Rectangle(this);
    }
}
