/*
 * Builds the ground as a list of tiles, in one of two modes. loadData lays out fixed tiles between
 * a level's gaps. createEndless starts a single tile that update then extends ahead of, and trims
 * behind, a moving x. Both modes give every tile a height of 1 + height and place it so its top
 * edge sits at the stored height.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.levels.Gap;
import com.example.julian.endlessroll.levels.TerrainData;
import com.example.julian.endlessroll.main.GameLog;

import java.util.ArrayList;
import java.util.List;

public class Terrain extends ArrayList<TerrainTile> {

    private Texture texture;

    private float height;

    private boolean endless;

    public Terrain(Texture texture) {
        this.texture = texture;
    }

    /**
     * Gaps must be sorted by left edge and must not overlap, or a tile gets a negative width. With
     * no gaps, one tile spans from -3 to width.
     */
    private void create(float width, float height, List<Gap> gaps) {
        this.height=height;

        // Computed from the unchanged height, before the local copy is raised by one for the tile
        // size.
        float top = calculateYPositionFromHeight();
        height += 1;    //add extra height to the bottom of the terrain

        // The first tile starts at x = -3. Example: width 20 and one gap from 8 to 10 give a tile
        // from -3 to 8 (w 11, centre 2.5) and a tile from 10 to 20 (w 10, centre 15).
        float lastGap = -3;

        for(int i=0; i<gaps.size()+1; i++) {

            //determine the width of the current part
            float next;
            if(i == gaps.size()) next = width; //last part
            else next = gaps.get(i).getLeftEdge();
            float w = next - lastGap;

            //determine the half position for the current part
            float x = lastGap + w/2;

            TerrainTile e = new TerrainTile(texture, new Vector(x, top), w, height);
            super.add(e);

            if(i != gaps.size()) lastGap = gaps.get(i).getRightEdge();
        }
    }

    public void loadData(TerrainData data) {
        super.clear();
        // Clearing the flag makes update ignore this terrain.
        this.endless = false;
        create(data.getEndX(), data.getHeight(), data.getGaps());
    }

    public void createEndless(float height) {
        super.clear();
        this.endless = true;
        this.height = height;
        TerrainTile e = new TerrainTile(texture, new Vector(0, calculateYPositionFromHeight()), 5, 1 + height);
        super.add(e);
    }

    public void update(float x) {
        float PART_WIDTH = 5;
        float HALF_PART_WIDTH = PART_WIDTH / 2;
        // Each call adds or drops at most one tile. A new tile is added when the last tile's right
        // edge is less than 3 ahead of x, and its centre at rightEdge + 2.5 makes it touch that
        // edge. The first tile is dropped once its right edge is more than 3 behind x.
        if(endless && !super.isEmpty()) {
            Entity last = super.get(super.size() - 1);

            //if we at the end of a rectangle add an new one
            if(last.getRightEdge() - x < PART_WIDTH * 0.6) {
                GameLog.i("addAt: " + (last.getRightEdge() - x + PART_WIDTH));
                TerrainTile e = new TerrainTile(texture, new Vector(last.getRightEdge() + HALF_PART_WIDTH, calculateYPositionFromHeight()), PART_WIDTH, 1 + height);
                super.add(e);
            }

            //remove the trailing rectangle, if it is not visible
            if(super.get(0).getRightEdge() - x < -PART_WIDTH * 0.6) super.remove(0);
        }
    }

    /**
     * The centre lies half of (1 + height) below height, so the tile's top edge is at height.
     * Example: height 0.5 gives centre -0.25 and a tile 1.5 tall, whose top is at 0.5.
     */
    private float calculateYPositionFromHeight() {
        return height - (1 + height)/2;
    }

    public float getHeight() {
        return height;
    }
}
