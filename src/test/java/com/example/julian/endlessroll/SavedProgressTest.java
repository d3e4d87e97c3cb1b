/*
 * Checks what outlives an activity restart: level completion and stars, the user's level and
 * progress, slot settings, bought tools and the sound toggle. It also checks that music follows
 * pause and resume, that the sound setting silences both music and effects, and that a level reset
 * sends every pack back to its first level. The @After hook clears the bought flag of every
 * ToolType, because that flag lives on enum constants shared by every test in the JVM.
 */
package com.example.julian.endlessroll;

import android.widget.ToggleButton;

import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sounds.SoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedProgressTest {
    private final DeviceHost host = new DeviceHost();

    @After
    public void sellTools() {
        for (ToolType type : ToolType.values())
            type.setBought(false);
    }

    private <T> T field(String name) {
        return ReflectionHelpers.getField(host.activity(), name);
    }

    private Level grassland(int number) {
        LevelManager levels = field("levelManager");
        return levels.get("Grassland").getLevel(number);
    }

    private void winGrasslandLevel1() {
        host.tap("startscreen_play");
        host.tap("Grassland");
        host.tap("Level: 1");
        host.frames(800);
        assertTrue(grassland(1).isCompleted());
    }

    @Test
    public void progressStarsSlotsBoughtToolsAndSoundSurviveARestart() {
        host.start();
        host.tap("startscreen_sound");
        host.tap("startscreen_comingsoon");
        host.tap("startscreen_play");
        host.tap("topbar_toolshop");
        host.tap("Spring");
        host.tap("toolshop_price_button");
        User user = field("user");
        user.getToolSlotSettings().changeToolSlotType(1, ToolType.SPRING);
        ((DataStorageHandler) field("dataStorageHandler")).writeUserData(user);
        host.back();
        host.tap("Grassland");
        host.tap("Level: 1");
        host.frames(800);
        assertTrue(grassland(1).isCompleted());
        String stars = grassland(1).getCollectedStars();
        int starCount = user.getStarCount();

        // Clearing the flag in memory means that a true value after restart can only have come
        // from storage.
        ToolType.SPRING.setBought(false);
        host.restart();

        assertTrue(grassland(1).isCompleted());
        assertEquals(stars, grassland(1).getCollectedStars());
        assertTrue(grassland(2).isUnlocked());
        assertFalse(grassland(3).isUnlocked());
        User restored = field("user");
        // The star count before restart must be 95 plus one per collected star; with three stars
        // that is 98, and the restored user must match it.
        assertEquals(95 + stars.length(), starCount);
        assertEquals(starCount, restored.getStarCount());
        assertEquals(100, restored.getLevel());
        assertEquals(1, restored.getLevelProgress());
        assertEquals(ToolType.SPRING, restored.getToolSlotSettings().get(1).getToolType());
        assertTrue(ToolType.SPRING.isBought());
        // Sound was turned off at the start, so the restored toggle must be unchecked.
        assertFalse(((ToggleButton) host.activity().findViewById(R.id.startscreen_sound)).isChecked());
    }

    @Test
    public void musicPausesAndResumesWithTheActivityAndIsSilentWithTheSoundOff() {
        host.start();
        SoundManager sound = field("soundManager");
        host.controller().pause();
        assertFalse(sound.backgroundMusic.getPlayer().isPlaying());
        host.controller().resume();
        assertTrue(sound.backgroundMusic.getPlayer().isPlaying());

        sound.setSoundOn(false);
        // With sound off, a pause and resume must leave the music stopped.
        host.controller().pause().resume();
        assertFalse(sound.backgroundMusic.getPlayer().isPlaying());

        host.tap("startscreen_play");
        host.tap("Grassland");
        host.tap("Level: 1");
        host.frames(2);
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(sound, "soundPool"));
        host.touch(1200, 500);
        // With sound off, the touch places a ramp but its sound never reaches the SoundPool.
        assertFalse(pool.wasResourcePlayed(R.raw.ramp));

        sound.setSoundOn(true);
        assertTrue(sound.backgroundMusic.getPlayer().isPlaying());
        host.frames(400);
        // After 400 frames the ramp has reloaded, and a touch with sound on must play its sound.
        host.touch(1200, 500);
        assertTrue(pool.wasResourcePlayed(R.raw.ramp));
    }

    @Test
    public void resetBringsEveryPackBackToItsFirstLevel() {
        host.start();
        winGrasslandLevel1();
        LevelManager levels = field("levelManager");
        levels.reset();
        DataStorageHandler storage = field("dataStorageHandler");
        // Both the in-memory levels and the stored progress are cleared; otherwise the restart
        // would reload the old completion.
        storage.clearLevelProgess();
        host.restart();

        for (LevelPack pack : ((LevelManager) field("levelManager")).values()) {
            for (Level level : pack.getLevels()) {
                // Only level 1 of each pack may be unlocked, and no level may keep completion or
                // stars.
                assertEquals(level.getNumber() == 1, level.isUnlocked());
                assertFalse(level.isCompleted());
                assertEquals("", level.getCollectedStars());
            }
        }
    }
}
