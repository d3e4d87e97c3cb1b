/*
 * Positions an upright rectangle by its centre, with y growing upward, and derives its four edges
 * from centre and size. The position vector is kept by reference: move changes it in place, so
 * shapes built on the same vector follow the entity. The movement vector is only stored here; move
 * adds whatever vector it is given. destroy only marks the entity and records its effect for later
 * handling.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * Something drawn in the world: a textured rectangle centred on its position, with a movement in
 * world units per millisecond, a rotation in degrees and an alpha.
 */
public class Entity {
    private Texture texture;
    /**
     * The same Vector object given to the constructor or setPosition, not a copy, so changes to it
     * move the entity.
     */
    private Vector position;
    private float width, height;
    private Vector movement = new Vector();
    private float rotation;
    private float alpha = 1;
    protected boolean destroyed;
    private DestroyEffect destroyEffect;

    public Entity(Texture texture, Vector position, float width, float height) {
        this.texture = texture;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    /**
     * Adds to the position in place, so anything sharing this vector sees the change.
     */
    public void move(Vector movement) {
        position.add(movement);
    }

    public void rotate(float degrees) {
        rotation += degrees;
    }

    /**
     * Marks the entity as destroyed; Scene.update plays the effect and removes it.
     */
    public void destroy(DestroyEffect destroyEffect) {
        this.destroyed = true;
        this.destroyEffect = destroyEffect;
    }

    public float getLeftEdge() {
        return position.x - width / 2;
    }

    public float getRightEdge() {
        return position.x + width / 2;
    }

    /**
     * Top adds half the height and bottom subtracts it; an entity at (1, 0) sized 0.2 by 0.2 spans
     * x from 0.9 to 1.1 and y from -0.1 to 0.1.
     */
    public float getTopEdge() {
        return position.y + height / 2;
    }

    public float getBottomEdge() {
        return position.y - height / 2;
    }

    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public Vector getPosition() {
        return position;
    }

    public void setPosition(Vector position) {
        this.position = position;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Vector getMovement() {
        return movement;
    }

    public void setMovement(Vector movement) {
        this.movement = movement;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public DestroyEffect getDestroyEffect() {
        return destroyEffect;
    }
}
