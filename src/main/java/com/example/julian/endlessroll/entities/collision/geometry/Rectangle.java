package com.example.julian.endlessroll.entities.collision.geometry;

import com.example.julian.endlessroll.entities.Entity;

/**
 * The upright rectangle an entity covers; it follows the entity as it moves.
 */
public class Rectangle extends Geometry {
    private Entity entity;

    public Rectangle(Entity entity) {
        this.entity = entity;
    }

    public float getLeftEdge() {
        return entity.getLeftEdge();
    }

    public float getRightEdge() {
        return entity.getRightEdge();
    }

    public float getTopEdge() {
        return entity.getTopEdge();
    }

    public float getBottomEdge() {
        return entity.getBottomEdge();
    }
}
