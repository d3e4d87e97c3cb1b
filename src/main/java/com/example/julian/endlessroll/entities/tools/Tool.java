package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Animation;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.main.game.Timer;

/**
 * A tool placed in the level. It shows a cell of its type's atlas, chosen by its own animation;
 * unless it floats, it falls onto the ground.
 */
public abstract class Tool extends Entity {
    private boolean floating;
    private boolean placedByRightEdge;
    private Geometry collisionBounds;

    protected Animation animation = new Animation();

    public Tool(ToolType type, Vector position, float width, float height, boolean floating, boolean placedByRightEdge) {
        // Each tool has its own texture object, so its atlas cell is its own.
        super(new Texture(type.getToolTexture()), position, width, height);
        this.floating = floating;
        this.placedByRightEdge = placedByRightEdge;
    }

    public void update(Timer timer) {
        animation.update(timer);
        getTexture().setAtlasIndex(animation.getCurrentIndex());
    }

    /**
     * Called each frame while the player is inside the tool's collision bounds.
     */
    public abstract void onPlayerCollision(Player player);

    protected abstract Geometry createCollisionBounds();

    public Geometry getCollisionBounds() {
        if (collisionBounds == null)
            collisionBounds = createCollisionBounds();
        return collisionBounds;
    }

    public boolean isFloating() {
        return floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public boolean isPlacedByRightEdge() {
        return placedByRightEdge;
    }
}
