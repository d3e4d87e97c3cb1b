/*
 * Holds a cell of the sequence for requiredDelta ms of summed frame time, stepping once per whole
 * interval and carrying the rest; without looping it stays on the last cell.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.main.game.Timer;

/**
 * Steps through a sequence of atlas cells, holding each for the required time in milliseconds.
 */
public class Animation {
    private int[] indexSequence = {0};
    private float requiredDelta = 100;
    private boolean looping = false;

    private float delta;
    private int position;

    public void update(Timer timer) {
        delta += timer.getFrameTime();
        // With requiredDelta 100 and sequence {0, 1, 2}, a 250 ms frame steps twice to position 2
        // and keeps 50 ms for the next update.
        while (delta >= requiredDelta) {
            delta -= requiredDelta;
            if (position < indexSequence.length - 1)
                position++;
            else if (looping)
                position = 0;
        }
    }

    public int getCurrentIndex() {
        return indexSequence[position];
    }

    public void setRequiredDelta(float requiredDelta) {
        this.requiredDelta = requiredDelta;
    }

    public void setIndexSequence(int[] indexSequence) {
        this.indexSequence = indexSequence;
        this.position = 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
