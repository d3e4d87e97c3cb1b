package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;

public class Ramp extends Tool {
    public Ramp(Vector position) {
        super(ToolType.RAMP, position, 0.3f, 0.3f, false, false);
    }

    @Override
    public void onPlayerCollision(Player player) {
    }

    @Override
    protected Geometry createCollisionBounds() {
        return new Circle(getPosition(), 0.15f);
    }
}
