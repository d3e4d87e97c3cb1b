/*
 * A placeable tool that pulls the player up or down toward its own height whenever the player
 * touches its wide collision circle. The constructor sets up a looping sprite animation and a
 * yellow particle source at the magnet's position. onPlayerCollision changes the player's vertical
 * movement by an amount that grows with the inverse square of the distance. destroy also stops the
 * particle source, so the particles end together with the tool.
 */
package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;
import com.example.julian.endlessroll.entities.particles.EmittingFrequence;
import com.example.julian.endlessroll.entities.particles.MovementRange;
import com.example.julian.endlessroll.entities.particles.ParticleSource;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.particles.Range;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.main.game.Timer;

/**
 * Represents a magnet which attracts the player
 */
public class Magnet extends Tool {
    /**
     * Emits the yellow particles around the magnet and is switched off in destroy.
     */
    private ParticleSource particleSource;

    public Magnet(Vector position, ParticleSystem particleSystem, TexturePack textures) {
        super(ToolType.MAGNET, position, 0.24f, 0.24f, false, false);
        // Frame 1 stays in the sequence for two steps and frame 0 for one, which gives an uneven
        // blink every 300 delta units per step.
        animation.setRequiredDelta(300);
        animation.setIndexSequence(new int[]{1,1,0});
        animation.setLooping(true);

        super.setFloating(true);


        // Built on a copy of the position, so later changes to the tool's own position vector do
        // not move the emitter.
        particleSource = new ParticleSource(
                particleSystem, textures.yellowParticle, new Vector(super.getPosition()), 1500f);
        particleSource.setSize(new Range(0.02f));
        particleSource.setDynamicScale(new Range(0f, 0.00002f));
        particleSource.setFadeIn(true);
        particleSource.setEmittingFrequence(new EmittingFrequence(1, 50));
        // Each particle moves at most 0.0004 along each axis, in either direction.
        particleSource.setMovementRange(new MovementRange(new Vector(-0.0004f, -0.0004f), new Vector(0.0004f, 0.0004f)));

    }

    @Override
    public void update(Timer timer) {
        super.update(timer);
    }

    @Override
    public void destroy(DestroyEffect effect) {
        super.destroy(effect);
        particleSource.setAlife(false);
    }

    @Override
    public void onPlayerCollision(Player player) {
        // The Euclidean distance is used for the strength and the signed height difference for the
        // direction.
        float fromPlayerDistance = player.getPosition().vectorTo(super.getPosition()).length();
        float fromPlayerYDistance = super.getPosition().y - player.getPosition().y;

        // The strength is capped at distance 0.5. At distance 1, inverseDistance is 1 and influenz
        // is 0.00004. At distance 0.25, 1/0.25 = 4 is clamped to 2, giving 0.00016. At distance 0
        // the division gives Infinity, which is also clamped to 2.
        float inverseDistance = Math.min(2f, 1f / fromPlayerDistance);
        float influenz = 0.00004f * inverseDistance * inverseDistance;

        // if magnet is lower than player
        if(fromPlayerYDistance < 0f){
            player.getMovement().y -= influenz;

        } else if (fromPlayerYDistance > 0f){
            player.getMovement().y += influenz;
        }
    }

    @Override
    protected Geometry createCollisionBounds() {
        // A radius of 2 is far larger than the 0.24 size passed to Tool, so this circle sets how
        // far away the magnet reaches the player.
        return new Circle(super.getPosition(), 2f);
    }
}
