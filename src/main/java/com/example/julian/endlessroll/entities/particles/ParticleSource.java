/*
 * An emitter that pushes bursts of particles into a ParticleSystem at a fixed interval. Each
 * particle's size, movement and rotation and scale rates are drawn from this emitter's ranges. The
 * system calls update every frame and drops the source once isAlife turns false. Setters change
 * the ranges used by later bursts only.
 */
package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.main.game.Timer;

public class ParticleSource {

    /**
     * Time gathered toward the next burst; the remainder after a burst carries over.
     */
    private float delta;

    private ParticleSystem system;

    private Texture texture;
    private Vector position;
    private float lifeLength;

    private Range size;
    private EmittingFrequence emittingFrequence;
    private MovementRange movementRange;

    private Range dynamicRotation, dynamicScale;

    private boolean fadeOut, fadeIn;

    private ParticleRandom random = new ParticleRandom();

    /**
     * -1 means the source never expires on its own.
     */
    private float sourceLife = -1;
    private float sourceDelta;

    private boolean alife = true;

    public ParticleSource(ParticleSystem system, Texture texture, Vector position, float lifeLength) {
        this.system = system;
        this.texture = texture;
        this.position = position;
        this.lifeLength = lifeLength;

        this.size = new Range(0.1f);
        this.emittingFrequence = new EmittingFrequence(1,1000);
        this.movementRange = new MovementRange(new Vector());

        this.dynamicRotation = new Range(0);
        this.dynamicScale = new Range(0);

        // Registering here means creating a source is enough to start it emitting.
        system.addSource(this);
    }

    public void update(Timer timer) {
        delta += timer.getFrameTime();
        // At most one burst per update, even when delta covers several intervals. Example: an
        // interval of 50 with frames of 30 gives delta 30, then 60, which emits and leaves 10.
        if(delta >= emittingFrequence.getMilliseconds()) {
            delta -= emittingFrequence.getMilliseconds();
            emitt(emittingFrequence.getCount());
        }

        if(sourceLife != -1) {
            sourceDelta+=timer.getFrameTime();
            // After alife is false, the system removes this source during the same update.
            if(sourceDelta >= sourceLife) alife = false;
        }
    }

    public void emitt(int count) {
        for(int i=0; i<count; i++) {
            // The position is copied, so each particle gets its own vector instead of sharing this
            // source's.
            Particle particle = system.setUpParticle(texture, new Vector(position), random.randomFloat(size), lifeLength);
            particle.setFadeOut(fadeOut);
            particle.setFadeIn(fadeIn);
            particle.setMovement(random.randomMovement(movementRange));
            particle.setDynamicRotation(random.randomFloat(dynamicRotation));
            particle.setDynamicScale(random.randomFloat(dynamicScale));
        }
    }

    public void setPosition(Vector position) {
        this.position = position;
    }

    public void setSize(Range size) {
        this.size = size;
    }

    public void setEmittingFrequence(EmittingFrequence emittingFrequence) {
        this.emittingFrequence = emittingFrequence;
    }

    public void setMovementRange(MovementRange movementRange) {
        this.movementRange = movementRange;
    }

    public void setDynamicRotation(Range dynamicRotation) {
        this.dynamicRotation = dynamicRotation;
    }

    public void setDynamicScale(Range dynamicScale) {
        this.dynamicScale = dynamicScale;
    }

    /**
     * Fade-out and fade-in are kept exclusive only when one is switched on; switching one off
     * leaves the other as it was.
     */
    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
        if(fadeOut) fadeIn = false;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        if(fadeIn) fadeOut = false;
    }

    public void setSourceLife(float sourceLife) {
        this.sourceLife = sourceLife;
    }

    public void setAlife(boolean alife) {
        this.alife = alife;
    }

    public boolean isAlife() {
        return alife;
    }
}
