package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.collision.CollisionDetector;

import java.util.List;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;

public class Bomb extends Tool {
    public Bomb(Vector position) {
        super(ToolType.BOMB, position, 0.3f, 0.3f, false, false);
    }

    @Override
    public void onPlayerCollision(Player player) {
    }

    @Override
    protected Geometry createCollisionBounds() {
        return new Circle(getPosition(), 0.15f);
    }

    public boolean isExploding() {
        return false;
    }

    public void explode(List<Obstacle> obstacles, CollisionDetector detector) {
    }
}
