/*
 * Holds an emission rate as a burst size and the interval between bursts. ParticleSource reads
 * both on each update, so changes made through the setters apply to its next bursts.
 */
package com.example.julian.endlessroll.entities.particles;

public class EmittingFrequence {

    private int count;
    private int milliseconds;

    public EmittingFrequence(int count, int milliseconds) {
        this.count = count;
        this.milliseconds = milliseconds;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMilliseconds() {
        return milliseconds;
    }

    public void setMilliseconds(int milliseconds) {
        this.milliseconds = milliseconds;
    }
}
