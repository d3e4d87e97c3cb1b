/*
 * A pooled particle that counts its own age and fades its alpha over its lifetime. ParticleSystem
 * calls update every frame, moves the particle and applies the per-frame rotation and scale
 * increments stored here. Once the particle is inactive, the system moves it to a pool and later
 * reuses it through activate.
 */
package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.main.game.Timer;

public class Particle extends Entity{

    private boolean active;
    private float elapsedTime;
    private float maxLife;

    private float dynamicRotation;      //rotation increment per time
    private float dynamicScale;         //scale increment per time

    private boolean fadeOut;
    private boolean fadeIn;

    public Particle(Texture texture, Vector position, float size, float maxLife) {
        super(texture, position, size, size);
        activate(texture, position, size, maxLife);
    }

    /**
     * Resets every field, movement, rotation and scale rates and fade flags included, so a reused
     * particle keeps nothing from its previous life.
     */
    public void activate(Texture texture, Vector position, float size, float maxLife) {
        super.setTexture(texture);
        super.setPosition(position);
        super.setWidth(size);
        super.setHeight(size);
        this.maxLife = maxLife;
        this.active = true;
        this.elapsedTime = 0;
        super.getMovement().set(0,0);
        this.dynamicRotation = 0;
        this.dynamicScale = 0;
        this.fadeOut = false;
        this.fadeIn = false;
    }

    public void update(Timer timer) {
        if(active) {
            elapsedTime+=timer.getFrameTime();
            // Becomes false on the frame where the age reaches maxLife, and nothing in this method
            // sets it back to true; only activate does.
            active = elapsedTime < maxLife;

            // Fade-out wins if both flags are set. Alpha changes linearly: with maxLife 300 and an
            // age of 150, alpha is 0.5 either way.
            if(fadeOut) {
                super.setAlpha(1-(elapsedTime/maxLife));
            }else if(fadeIn) {
                super.setAlpha(elapsedTime/maxLife);
            }
        }
    }

    /**
     * Width and height are clamped at zero, so a negative scale rate shrinks the particle to
     * nothing and no further.
     */
    public void scale(float amount) {
        super.setWidth(Math.max(0, super.getWidth() + amount));
        super.setHeight(Math.max(0, super.getHeight() + amount));
    }

    public void setDynamicRotation(float dynamicRotation) {
        this.dynamicRotation = dynamicRotation;
    }

    public float getDynamicRotation() {
        return dynamicRotation;
    }

    public void setDynamicScale(float dynamicScale) {
        this.dynamicScale = dynamicScale;
    }

    public float getDynamicScale() {
        return dynamicScale;
    }

    public boolean isActive() {
        return active;
    }

    public float getMaxLife() {
        return maxLife;
    }

    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }
}
