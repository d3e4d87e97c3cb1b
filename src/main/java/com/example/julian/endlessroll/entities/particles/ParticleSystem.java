/*
 * Owns every particle and particle source and drives them once per frame. Sources update first and
 * may add particles through setUpParticle, so particles emitted in a frame are also aged and moved
 * in that frame. Particles whose life has ended go to an inactive pool that setUpParticle reuses
 * before creating new ones. Inside this class the active list is changed only while
 * activeParticleLock is held, and the lock is exposed so code reading getActiveParticles can hold
 * it too.
 */
package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.main.GameLog;
import com.example.julian.endlessroll.main.game.Timer;
import com.example.julian.endlessroll.rendering.Lock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParticleSystem {

    private List<Particle> inactiveParticles;
    private List<Particle> activeParticles;
    private List<ParticleSource> particleSources;

    private Lock activeParticleLock;

    public ParticleSystem() {
        this.inactiveParticles = new ArrayList<>();
        this.activeParticles = new ArrayList<>();
        this.particleSources = new ArrayList<>();

        this.activeParticleLock = new Lock();
    }

    public void update(Timer timer) {
        Iterator<ParticleSource> siter = particleSources.iterator();
        while (siter.hasNext()){
            ParticleSource source = siter.next();
            source.update(timer);
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being looped over.
            if(!source.isAlife()) siter.remove();
        }

        activeParticleLock.lock();
        Iterator<Particle> iter = activeParticles.iterator();
        while (iter.hasNext()) {
            Particle p = iter.next();
            p.update(timer);
            if(!p.isActive()) {
                inactiveParticles.add(p);
                iter.remove();
            }else {
                //movement
                p.move(new Vector(p.getMovement()).mul(timer.getFrameTime()));
                p.rotate(p.getDynamicRotation() * timer.getFrameTime());
                p.scale(p.getDynamicScale() * timer.getFrameTime());
            }
        }
        activeParticleLock.unlock();
    }

    /**
     * Reuses the oldest pooled particle if one exists; activate resets it completely.
     */
    public Particle setUpParticle(Texture texture, Vector position, float size, float life) {
        Particle particle;

        if(inactiveParticles.size() > 0) {
            particle = inactiveParticles.remove(0);
            particle.activate(texture, position, size, life);
        }else{
            particle = new Particle(texture, position, size, life);
        }

        activeParticleLock.lock();
        activeParticles.add(particle);
        activeParticleLock.unlock();

        return particle;
    }

    /**
     * Only the particles are pooled; sources stay registered and keep emitting.
     */
    public void deactivateAllParticles() {
        activeParticleLock.lock();
        for(Particle particle:activeParticles) inactiveParticles.add(particle);
        activeParticles.clear();
        activeParticleLock.unlock();
    }

    /**
     * Stops further emission, but particles already active live out their lifetimes.
     */
    public void deleteAllSources() {
        particleSources.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Particle> getActiveParticles() {
        return activeParticles;
    }

    public Lock getActiveParticleLock() {
        return activeParticleLock;
    }

    public void addSource(ParticleSource source) {
        GameLog.i("ADD SOURCE: " + source);
        particleSources.add(source);
    }
}
