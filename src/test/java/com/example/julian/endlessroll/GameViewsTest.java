/*
 * Robolectric tests that drive the game's overlay views through a DeviceHost, using taps on views
 * named by id or by their label, rendered frames, the back key and screen touches. After each step
 * they check the game state, the texts on screen and the shown screen type. ReflectionHelpers
 * reads private fields to reach the user, the Game inside the game screen and the current tool
 * button bar. Together the tests cover the pause menu, the game-over and win messages with
 * level-up, the last-level case, and how the tool bar picks slots and reloads tools.
 */
package com.example.julian.endlessroll;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.tools.Ramp;
import com.example.julian.endlessroll.entities.tools.Spring;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.entities.tools.ToolSlot;
import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.views.ToolButtonBar;
import com.example.julian.endlessroll.views.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameViewsTest {
    private final DeviceHost host = new DeviceHost();
    private GameActivity activity;
    private User user;
    private Game game;

    @Before
    public void start() {
        activity = host.start();
        user = ReflectionHelpers.getField(activity, "user");
        // Game is read once, before any level starts, and the tests keep using this reference
        // after play, restart and startGame, so they rely on the game screen holding one Game for
        // all of them.
        game = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "gameScreen"), "game");
    }

    /**
     * Start screen, then the Grassland pack, then the numbered level button; one frame runs
     * afterwards so the scene exists before assertions touch it.
     */
    private void play(int level) {
        host.tap("startscreen_play");
        host.tap("Grassland");
        host.tap("Level: " + level);
        host.frames(1);
    }

    private List<Tool> tools() {
        return game.getScene().getTools();
    }

    /**
     * Read anew on each call because resetToolButtonBar replaces the field, and a cached bar would
     * go stale after a restart.
     */
    private ToolButtonBar toolButtonBar() {
        return ReflectionHelpers.<ViewManager>getField(game, "viewManager").toolButtonBar;
    }

    @Test
    public void pauseMenuContinuesRestartsOpensTheToolShopAndLeadsToTheLevels() {
        play(1);
        // Fifty frames move the ball off its start, so the restart check below shows a real reset
        // to Player.START_X.
        host.frames(50);
        host.back();
        assertEquals(GameState.PAUSED, game.getGameState());
        assertTrue(host.shownTexts().containsAll(Arrays.asList("Continue", "Restart", "Levels", "Tool shop")));
        host.tap("game_menu_continue");
        assertEquals(GameState.RUNNING, game.getGameState());
        assertFalse(host.shownTexts().contains("Continue"));

        host.frames(50);
        host.back();
        host.tap("game_menu_restart");
        assertEquals(GameState.RUNNING, game.getGameState());
        assertEquals(Player.START_X, game.getScene().getPlayer().getPosition().x, 0.001f);
        assertFalse(host.shownTexts().contains("Continue"));

        host.back();
        host.tap("game_menu_toolshop");
        assertEquals(ScreenType.TOOL_SHOP, host.shownScreen().getType());
        // Back from the tool shop returns to the still-paused game, whose menu must remain for the
        // Levels tap.
        host.back();
        assertEquals(ScreenType.GAME, host.shownScreen().getType());
        host.tap("game_menu_levels");
        assertEquals(ScreenType.LEVELS, host.shownScreen().getType());
    }

    @Test
    public void gameOverOffersRestartAndLevels() {
        play(1);
        host.frames(10);
        // Called directly to end the level without having to crash the ball.
        game.onGameOver(false);
        List<String> texts = host.shownTexts();
        assertTrue(texts.containsAll(Arrays.asList("Game over", "Restart", "Levels")));
        assertFalse(texts.contains("Next level"));
        host.tap("game_message_restart");
        assertEquals(GameState.RUNNING, game.getGameState());
        assertFalse(host.shownTexts().contains("Game over"));

        // A second game over right after the restart must show the message again, because
        // hideMessage reset it.
        game.onGameOver(false);
        host.tap("game_message_levels");
        assertEquals(ScreenType.LEVELS, host.shownScreen().getType());
    }

    @Test
    public void winShowsTheLevelUpAndLeadsToTheNextLevelButNotAfterTheLastLevel() {
        // With the experience for a level up already gained, the coming win must show "Level up: "
        // with the next number; for instance, level 4 becomes 4 + 1 = 5.
        user.gainLvUpExp();
        int nextUserLevel = user.getLevel() + 1;
        play(1);
        // Eight hundred frames let level 1 roll to its goal with no tool placed.
        host.frames(800);
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
        // The progress bar ends at 100 even if the ball rolls past the goal, through the clamp in
        // ViewManager.update.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.game_progress)).getProgress());
        assertTrue(host.shownTexts().containsAll(Arrays.asList("You won!", "Level up: " + nextUserLevel,
                "Next level", "Restart", "Levels")));
        host.tap("game_message_next");
        assertEquals(2, ReflectionHelpers.<Level>getField(game, "level").getNumber());
        assertEquals(GameState.RUNNING, game.getGameState());
        assertFalse(host.shownTexts().contains("You won!"));
        assertFalse(host.shownTexts().contains("Level up: " + nextUserLevel));


        LevelPack pack = ReflectionHelpers.<LevelManager>getField(activity, "levelManager").get("Grassland");
        // Starts the pack's last level directly and puts the ball at the goal, so the win comes
        // after one frame without rolling.
        activity.startGame(pack, pack.getLevels().get(pack.getLevels().size() - 1));
        host.idle();
        Player ball = game.getScene().getPlayer();
        ball.setPosition(new Vector(game.getScene().getGoalX(), ball.getPosition().y));
        host.frames(1);
        assertTrue(host.shownTexts().contains("You won!"));
        // On the last level the win message must hide the next-level button.
        assertFalse(host.shownTexts().contains("Next level"));
    }

    @Test
    public void toolBarSelectsOpenSlotsAndPlacesOnlyLoadedTools() {
        ToolSlotSettings slots = user.getToolSlotSettings();
        slots.set(1, new ToolSlot(ToolType.SPRING, false));
        play(1);
        ViewGroup bar = activity.findViewById(R.id.game_toolbuttonbar);
        assertEquals(4, bar.getChildCount());

        // Two touches at the same point place only one tool; the second comes before the active
        // tool has reloaded, and 200 frames later a third touch places another.
        host.touch(960, 540);
        host.touch(960, 540);
        assertEquals(1, tools().size());
        host.frames(200);
        host.touch(960, 540);
        assertEquals(2, tools().size());

        // The second button holds the spring from slot 1, so selecting it makes the next touch
        // place a Spring.
        bar.getChildAt(1).performClick();
        assertEquals(ToolType.SPRING, toolButtonBar().getActiveButton().getToolType());
        host.touch(960, 540);
        assertTrue(tools().get(2) instanceof Spring);
        // Clicking the third button leaves the spring active.
        bar.getChildAt(2).performClick();
        assertEquals(ToolType.SPRING, toolButtonBar().getActiveButton().getToolType());

        // Emptying slot 0 and restarting rebuilds the bar starting on NONE; a touch then places
        // nothing, and the activity must not finish.
        slots.changeToolSlotType(0, ToolType.NONE);
        host.back();
        host.tap("game_menu_restart");
        assertEquals(ToolType.NONE, toolButtonBar().getActiveButton().getToolType());
        host.touch(960, 540);
        assertEquals(0, tools().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterTheToolShopATouchPlacesTheHighlightedTool() {
        user.getToolSlotSettings().set(1, new ToolSlot(ToolType.SPRING, false));
        play(1);
        ((ViewGroup) activity.findViewById(R.id.game_toolbuttonbar)).getChildAt(1).performClick();
        host.back();
        host.tap("game_menu_toolshop");
        host.back();
        host.tap("game_menu_continue");
        // Coming back through the tool shop, the rebuilt bar highlights slot 0 (a ramp here), and
        // a touch must place that highlighted tool, not the spring clicked before.
        assertEquals(ToolType.RAMP, toolButtonBar().getActiveButton().getToolType());
        host.touch(960, 540);
        assertTrue(tools().get(0) instanceof Ramp);
    }
}
