/*
 * Plays real levels of the Grassland and Mountains packs frame by frame and checks the outcome.
 * The tests cover winning and its stars and unlocks, falling into a gap, exploding on an obstacle
 * with the particle lock, and what a ramp, spring, magnet and bomb do to the ball and obstacles.
 * play puts the given tool in slot 0, opens the level and caches the game, scene and ball. rollTo
 * advances frames while recording the ball's highest y, and place turns a world point into a
 * screen touch and returns the tool it adds.
 */
package com.example.julian.endlessroll;

import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.particles.Particle;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.GameScene;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.game.Timer;
import com.example.julian.endlessroll.main.game.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    private final DeviceHost host = new DeviceHost();
    private User user;
    private LevelManager levels;
    private Game game;
    private GameScene scene;
    private Player ball;
    /**
     * Starts at 0 and only rises across all rollTo calls of a test, so assertions on it cover the
     * whole run so far.
     */
    private float highestBall;

    @Before
    public void start() {
        host.start();
        user = ReflectionHelpers.getField(host.activity(), "user");
        levels = ReflectionHelpers.getField(host.activity(), "levelManager");
    }

    private Level play(String pack, int number, ToolType tool) {
        // Levels after the first are locked, so the unlock button on the start screen is tapped
        // first.
        if (number > 1)
            host.tap("startscreen_comingsoon");
        user.getToolSlotSettings().changeToolSlotType(0, tool);
        host.tap("startscreen_play");
        host.tap(pack);
        host.tap("Level: " + number);
        host.frames(1);
        game = ReflectionHelpers.getField(ReflectionHelpers.getField(host.activity(), "gameScreen"), "game");
        // The tool is also set active on the game directly, so a touch places it regardless of the
        // button bar.
        game.setCurrentTool(tool);
        scene = game.getScene();
        ball = scene.getPlayer();
        return levels.get(pack).getLevel(number);
    }

    private void rollTo(float x) {
        // Stops after 2000 frames, when the game leaves RUNNING, or once the ball reaches x, so
        // rollTo(100) means "until the level ends".
        for (int i = 0; i < 2000 && game.getGameState() == GameState.RUNNING && ball.getPosition().x < x; i++) {
            host.frames(1);
            highestBall = Math.max(highestBall, ball.getPosition().y);
        }
    }

    private Tool place(float x, float y) {
        float halfWidth = (float) DeviceHost.WIDTH / DeviceHost.HEIGHT;
        // The view spans cameraX ± the aspect ratio across and ±1 up and down, mapped to pixels.
        // For example, with cameraX 0, x = 0 gives (0 + 1) / 2 · WIDTH, the centre, and y = −0.2
        // gives (1.2) / 2 · HEIGHT = 0.6 · HEIGHT, below the middle.
        host.touch(((x - scene.cameraX) / halfWidth + 1) / 2 * DeviceHost.WIDTH, (1 - y) / 2 * DeviceHost.HEIGHT);
        // Assumes the touch appended a tool; if none was placed, this returns an earlier tool or
        // throws on an empty list.
        return scene.getTools().get(scene.getTools().size() - 1);
    }

    @Test
    public void levelWonThroughPlayAddsItsStarsAndUnlocksTheNext() {
        Level level = play("Grassland", 1, ToolType.RAMP);
        int stars = user.getStarCount();
        rollTo(100);
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
        assertTrue(level.isCompleted());
        assertEquals(3, level.getCollectedStars().length());
        assertEquals(stars + 3, user.getStarCount());
        assertTrue(levels.get("Grassland").getLevel(2).isUnlocked());
    }

    @Test
    public void ballHitsTheGapsSideAndFallsAndItsStarDoesNotCount() {
        Level level = play("Grassland", 2, ToolType.RAMP);
        int stars = user.getStarCount();
        rollTo(2);
        // A ramp wholly over the gap falls through it.
        Tool ramp = place(4.6f, -0.2f);
        rollTo(100);
        assertEquals(GameState.GAME_OVER, game.getGameState());
        assertTrue(ball.getPosition().y < -2);
        // The ball stops with its right side against x 4.8 and drops straight down.
        assertEquals(4.8f - Player.RADIUS, ball.getPosition().x, 0.001f);
        assertTrue(ramp.getTopEdge() < -0.6f);
        assertEquals("", level.getCollectedStars());
        assertEquals(stars, user.getStarCount());
        game.restartLevel();
        // A restart restores all three stars of the level.
        assertEquals(3, scene.getStars().size());
    }

    @Test
    public void obstacleExplodesTheBallIntoParticlesThatExpireOnlyOutsideTheirDrawing() throws Exception {
        play("Mountains", 1, ToolType.SPRING);
        rollTo(100);
        assertEquals(GameState.GAME_OVER, game.getGameState());
        // The exploded ball is removed from the scene, and it never got past x 5.
        assertFalse(scene.contains(ball));
        assertTrue(ball.getPosition().x < 5);
        host.frames(5);
        ParticleSystem particles = scene.getParticleSystem();
        List<Particle> drawn = new ArrayList<>(particles.getActiveParticles());
        assertFalse(drawn.isEmpty());

        // The renderer holds the lock while it draws; an update that would end every particle waits.
        particles.deleteAllSources();
        Timer timer = new Timer();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // With the sources gone and the timer moved ten seconds on, the next update would end
        // every particle.
        timer.update();
        particles.getActiveParticleLock().lock();
        Thread update = new Thread(() -> particles.update(timer));
        update.start();
        // Waits half a second; the update must still be blocked on the held lock.
        update.join(500);
        assertEquals(drawn, particles.getActiveParticles());
        particles.getActiveParticleLock().unlock();
        update.join();
        // Once the lock is released, the update runs and empties the list.
        assertTrue(particles.getActiveParticles().isEmpty());
    }

    @Test
    public void rampRestsOnTheGroundAndCarriesTheBallOverTheGap() {
        play("Grassland", 2, ToolType.RAMP);
        rollTo(2);
        Tool ramp = place(3.8f, -0.2f);
        rollTo(3);
        // The ramp has fallen onto the ground at y −0.6, and its right edge stays at the touched
        // x.
        assertEquals(-0.6f, ramp.getBottomEdge(), 0.001f);
        assertEquals(3.8f, ramp.getRightEdge(), 0.001f);
        rollTo(6);
        assertTrue(highestBall > 0);
        assertEquals(-0.5f, ball.getPosition().y, 0.001f);
        rollTo(100);
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
    }

    @Test
    public void springThrowsTheBallOverAnObstacle() {
        play("Mountains", 1, ToolType.SPRING);
        rollTo(2);
        place(4, -0.2f);
        rollTo(100);
        assertTrue(highestBall > 0.5f);
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
    }

    @Test
    public void floatingMagnetPullsTheBallOverAWideGap() {
        play("Mountains", 2, ToolType.MAGNET);
        rollTo(3);
        Tool magnet = place(6.3f, 0);
        rollTo(7.6f);
        // The magnet stays at the height it was placed and does not fall.
        assertEquals(0, magnet.getPosition().y, 0.001f);
        assertTrue(highestBall > 0);
        rollTo(100);
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
    }

    @Test
    public void bombDestroysTheObstacleInItsBlastOnly() {
        play("Mountains", 3, ToolType.BOMB);
        List<Obstacle> obstacles = new ArrayList<>(scene.getObstacles());
        rollTo(1.5f);
        Tool bomb = place(3.6f, -0.3f);
        rollTo(2.2f);
        // At x 2.2 the bomb is still in place; by 2.5 it has gone off and been removed.
        assertTrue(scene.getTools().contains(bomb));
        rollTo(2.5f);
        assertTrue(obstacles.get(0).isDestroyed());
        assertEquals(DestroyEffect.EXPLOSION, obstacles.get(0).getDestroyEffect());
        // The second obstacle is outside the blast and survives, leaving one obstacle in the
        // scene.
        assertFalse(obstacles.get(1).isDestroyed());
        assertFalse(scene.getTools().contains(bomb));
        assertEquals(1, scene.getObstacles().size());
    }
}
