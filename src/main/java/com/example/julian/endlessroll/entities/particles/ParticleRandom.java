/*
 * Turns Range and MovementRange bounds into concrete random values, drawing each axis
 * independently.
 */
package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;

import java.util.Random;

public class ParticleRandom {


    private Random random;

    public ParticleRandom() {
        this.random = new Random();
    }

    public Vector randomMovement(MovementRange range) {
        float x = randomFloat(range.getX());
        float y = randomFloat(range.getY());

        return new Vector(x,y);
    }

    /**
     * nextFloat is in [0, 1), so the result is in [min, max). Example: -0.003 to 0.003 with a draw
     * of 0.5 gives 0. With no difference, min is returned.
     */
    public float randomFloat(Range range) {
        if(range.isDifference()) {
            float diff = range.getMax() - range.getMin();
            return random.nextFloat() * diff + range.getMin();
        }else{
            return range.getMin();
        }
    }
}
