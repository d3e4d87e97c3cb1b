/*
 * Drives the game activity under Robolectric through the worlds and levels screens. Each test
 * starts from the worlds screen that the @Before tap on play opens. The tests check screen
 * changes, level button counts, lock and star images, and that only an unlocked level starts a
 * game.
 */
package com.example.julian.endlessroll;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.screens.LevelButton;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldsAndLevelsTest {
    private final DeviceHost host = new DeviceHost();
    private GameActivity activity;

    @Before
    public void start() {
        activity = host.start();
        host.tap("startscreen_play");
    }

    @Test
    public void worldsScreenListsThePacksAndOpensOneAndBackReturnsToStart() {
        assertEquals(ScreenType.WORLDS, host.shownScreen().getType());
        assertTrue(host.shownTexts().containsAll(java.util.Arrays.asList("Grassland", "Mountains")));
        host.tap("Mountains");
        assertEquals(ScreenType.LEVELS, host.shownScreen().getType());
        // Mountains has 3 level buttons split over the two table rows.
        assertEquals(3, levelButtonCount());
        host.back();
        assertEquals(ScreenType.WORLDS, host.shownScreen().getType());
        host.back();
        assertEquals(ScreenType.START, host.shownScreen().getType());
    }

    @Test
    public void levelsScreenShowsLocksAndStarsAndStartsOnlyAnUnlockedLevel() {
        host.tap("Grassland");
        TableRow top = activity.findViewById(R.id.levels_topRow);
        TableRow bottom = activity.findViewById(R.id.levels_bottomRow);
        // Both buttons are taken from index 0 of their row: the top one is unlocked and the bottom
        // one is locked.
        LevelButton first = (LevelButton) top.getChildAt(0);
        LevelButton second = (LevelButton) bottom.getChildAt(0);
        assertEquals(2, top.getChildCount());
        assertEquals(2, bottom.getChildCount());
        assertFalse(first.isLocked());
        assertTrue(second.isLocked());
        ImageView stars = first.findViewById(R.id.levelbutton_starimage);
        // An unplayed level shows the zero-star image.
        assertEquals(R.drawable.stars_0, shadowOf(stars.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, second.findViewById(R.id.levelbutton_lock).getVisibility());

        host.tap("Level: 2");
        // Tapping a locked level keeps the levels screen open.
        assertEquals(ScreenType.LEVELS, host.shownScreen().getType());
        host.tap("Level: 1");
        assertEquals(ScreenType.GAME, host.shownScreen().getType());
    }

    /**
     * Level buttons are spread over two rows, so both are counted.
     */
    private int levelButtonCount() {
        return ((TableRow) activity.findViewById(R.id.levels_topRow)).getChildCount()
                + ((TableRow) activity.findViewById(R.id.levels_bottomRow)).getChildCount();
    }
}
