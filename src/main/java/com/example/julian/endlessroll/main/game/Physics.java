package com.example.julian.endlessroll.main.game;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.entities.tools.Tool;

/**
 * Gravity, and how the ground answers a contact: what comes down on a tile's top rests there; a
 * ball that has hit a tile's side stops there and falls.
 */
public class Physics {
    /**
     * Taken from the downward speed once a frame, in world units per millisecond.
     */
    private static final float GRAVITY = 0.00002f;

    public void applyGravity(GameScene scene) {
        scene.getPlayer().getMovement().y -= GRAVITY;
        scene.lock.lock();
        for (Tool tool : scene.getTools()) {
            if (!tool.isFloating())
                tool.getMovement().y -= GRAVITY;
        }
        scene.lock.unlock();
    }

    /**
     * The ball lands when its centre is over the tile or above its top; else it is beside the tile
     * and below its top, so it has hit a side.
     */
    public void onTerrainCollision(Player player, TerrainTile tile) {
        float x = player.getPosition().x;
        if (x >= tile.getLeftEdge() && x <= tile.getRightEdge() || player.getPosition().y >= tile.getTopEdge()) {
            landOnTop(player, tile);
        } else {
            player.getPosition().x = x < tile.getLeftEdge()
                    ? tile.getLeftEdge() - Player.RADIUS : tile.getRightEdge() + Player.RADIUS;
            player.getMovement().x = 0;
        }
    }

    /**
     * Puts the entity on the tile's top and stops its fall; a rise goes on.
     */
    public void landOnTop(Entity entity, TerrainTile tile) {
        entity.getPosition().y = tile.getTopEdge() + entity.getHeight() / 2;
        if (entity.getMovement().y < 0)
            entity.getMovement().y = 0;
    }
}
