/*
 * Burns its fuse by each frame's time in update; once 1000 ms have burnt and the bomb is not yet
 * destroyed, isExploding is true. explode marks every obstacle whose rectangle overlaps the
 * 0.5-radius blast circle around the bomb, then the bomb itself, with the explosion effect. The
 * ball passes it untouched.
 */
package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.CollisionDetector;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;
import com.example.julian.endlessroll.main.game.Timer;

import java.util.List;

/**
 * Explodes when its fuse has burnt down and destroys the obstacles within its blast.
 */
public class Bomb extends Tool {
    private static final float FUSE_TIME = 1000;
    private static final float BLAST_RADIUS = 0.5f;

    /**
     * Milliseconds of frame time summed since creation; at 16 ms frames, 62 frames give 992 and
     * the 63rd reaches 1008, past the fuse.
     */
    private float burnt;

    public Bomb(Vector position) {
        super(ToolType.BOMB, position, 0.3f, 0.3f, false, false);
    }

    @Override
    public void update(Timer timer) {
        super.update(timer);
        burnt += timer.getFrameTime();
    }

    @Override
    public void onPlayerCollision(Player player) {
        // The ball rolls past a bomb.
    }

    @Override
    protected Geometry createCollisionBounds() {
        return new Rectangle(this);
    }

    public boolean isExploding() {
        // Once explode has destroyed the bomb this turns false again, however much more time
        // burns.
        return burnt >= FUSE_TIME && !isDestroyed();
    }

    public void explode(List<Obstacle> obstacles, CollisionDetector detector) {
        // The blast is centred on the bomb's own position vector, so it sits wherever the bomb has
        // fallen to.
        Circle blast = new Circle(getPosition(), BLAST_RADIUS);
        for (Obstacle obstacle : obstacles) {
            if (detector.isCollision(blast, new Rectangle(obstacle)))
                obstacle.destroy(DestroyEffect.EXPLOSION);
        }
        destroy(DestroyEffect.EXPLOSION);
    }
}
