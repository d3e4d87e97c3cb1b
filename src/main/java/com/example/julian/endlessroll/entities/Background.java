package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

import java.util.ArrayList;

/**
 * Background tiles in left-to-right order, so index 0 is the trailing tile and the last one is the
 * leading tile.
 */
public class Background extends ArrayList<Entity> {

    private Texture texture;

    private final float PART_WIDTH = 5;
    private final float HALF_PART_WIDTH = PART_WIDTH / 2;

    public Background(Texture texture) {
        this.texture = texture;
        // The first tile spans -2.5 to 2.5, centred on the origin.
        super.add(createPart(-HALF_PART_WIDTH));
    }

    private Entity createPart(float left) {
        return new Entity(texture, new Vector(left + HALF_PART_WIDTH, 0), PART_WIDTH, 2);
    }

    public void move(float x, float cameraX) {
        //move all rectangle with same movement
        Vector movement = new Vector(x, 0);
        for(Entity part:this) {
            part.move(movement);
        }

        //let the end of background follow the player
        if(!super.isEmpty()) {
            Entity last = super.get(super.size() - 1);

            //if we at the end of a rectangle add an new one
            if(last.getRightEdge() - cameraX < PART_WIDTH * 0.6) {
                // Starts 0.0001 left of the previous right edge so neighbouring tiles overlap
                // instead of leaving a gap.
                super.add(createPart(last.getRightEdge() - 0.0001f));
            }

            //remove the trailing rectangle, if it is not visible
            if(super.get(0).getRightEdge() - cameraX < -PART_WIDTH * 0.6) super.remove(0);
        }
    }

    public void resetPosition() {
        super.clear();
        super.add(createPart(-HALF_PART_WIDTH));
    }
}
