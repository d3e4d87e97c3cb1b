/*
 * Builds the particle burst shown when something is destroyed, chosen by the enum constant: the
 * red particle texture for EXPLOSION and the star texture for STAR_EXPLOSION. The returned source
 * has already registered itself with the given system, so it starts emitting on that system's next
 * update.
 */
package com.example.julian.endlessroll.entities;

import android.support.annotation.Nullable;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.particles.EmittingFrequence;
import com.example.julian.endlessroll.entities.particles.MovementRange;
import com.example.julian.endlessroll.entities.particles.ParticleSource;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.particles.Range;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.entities.textures.TexturePack;

public enum DestroyEffect {
    EXPLOSION, STAR_EXPLOSION, NONE;

    /**
     * Returns null for NONE, so callers must check before using the result.
     */
    @Nullable
    public ParticleSource createEffect(ParticleSystem particleSystem, TexturePack texturePack, Vector position) {
        if(this == NONE) return null;

        Texture texture = this==EXPLOSION ? texturePack.redParticle : texturePack.star;
        ParticleSource particleSource = new ParticleSource(particleSystem, texture, position, 300);

        // Emits at most one burst of 20 per source update; with frames no longer than 50, a source
        // life of 500 gives about ten bursts of 300-long particles.
        particleSource.setEmittingFrequence(new EmittingFrequence(20, 50));
        particleSource.setMovementRange(new MovementRange(new Vector(-0.003f,-0.003f), new Vector(0.003f,0.003f)));
        particleSource.setSourceLife(500);
        particleSource.setDynamicScale(new Range(-0.00001f, 0.00001f));
        particleSource.setSize(new Range(0.06f,0.12f));
        particleSource.setFadeOut(true);

        return particleSource;
    }


}
