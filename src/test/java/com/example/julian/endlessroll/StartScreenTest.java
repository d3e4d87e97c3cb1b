/*
 * Checks the start screen. It verifies the buttons and the looping music, that the background ball
 * rolls right on terrain with the camera following it, that the sound toggle stops and restarts
 * the music, and that the unlock button sets the user to level 100 with 100 stars and opens every
 * level.
 */
package com.example.julian.endlessroll;

import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.Scene;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.rendering.Rendering;
import com.example.julian.endlessroll.sounds.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final DeviceHost host = new DeviceHost();
    private GameActivity activity;
    private SoundManager sound;

    @Before
    public void start() {
        activity = host.start();
        sound = ReflectionHelpers.getField(activity, "soundManager");
    }

    @Test
    public void startScreenShowsItsButtonsLoopsTheMusicAndRollsTheBall() {
        assertEquals(ScreenType.START, host.shownScreen().getType());
        assertTrue(host.shownTexts().containsAll(java.util.Arrays.asList("Play", "Sound on", "Unlock all")));
        assertTrue(sound.backgroundMusic.getPlayer().isLooping());
        assertTrue(sound.backgroundMusic.getPlayer().isPlaying());

        host.frames(1);
        // Reaches the background scene through private fields of the surface view's renderer.
        Rendering background = ReflectionHelpers.getField(ReflectionHelpers.getField(host.surfaceView(), "mRenderer"), "rendering");
        Scene scene = background.getScene();
        Player ball = scene.getPlayer();
        float startX = ball.getPosition().x;
        host.frames(600);
        assertTrue(ball.getPosition().x > startX + 5);
        assertTrue(ball.getRotation() < 0);
        // The camera has moved by the same distance as the ball, within 0.2.
        assertEquals(ball.getPosition().x - startX, scene.cameraX, 0.2f);
        boolean groundUnderBall = false;
        // Sets the flag if any terrain tile spans the ball's x, so after 600 frames the ball must
        // be over ground, not a gap.
        for (Entity entity : scene)
            groundUnderBall |= entity instanceof TerrainTile && entity.getLeftEdge() <= ball.getPosition().x
                    && entity.getRightEdge() >= ball.getPosition().x;
        assertTrue(groundUnderBall);
    }

    @Test
    public void soundToggleTurnsTheSoundOffAndOn() {
        host.tap("startscreen_sound");
        assertFalse(sound.isSoundOn());
        assertFalse(sound.backgroundMusic.getPlayer().isPlaying());
        host.tap("startscreen_sound");
        assertTrue(sound.isSoundOn());
        assertTrue(sound.backgroundMusic.getPlayer().isPlaying());
    }

    @Test
    public void unlockButtonGivesLevelAndStarsAndUnlocksEveryLevel() {
        // The unlock button changes the user and every pack in place.
        host.tap("startscreen_comingsoon");
        User user = ReflectionHelpers.getField(activity, "user");
        assertEquals(100, user.getLevel());
        assertEquals(100, user.getStarCount());
        LevelManager levels = ReflectionHelpers.getField(activity, "levelManager");
        for (LevelPack pack : levels.values())
            for (Level level : pack.getLevels())
                assertTrue(level.isUnlocked());
    }
}
