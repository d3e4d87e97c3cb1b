/*
 * Runs the Android views laid over the game. The constructor looks up the panels in the handler's
 * root layout, registers itself as the click listener of the seven menu and message buttons, and
 * builds the tool button bar from the user's slot settings. After that, update refreshes the bar
 * and the progress bar, and the show and hide methods toggle the pause menu, the end message and
 * the level-up line. Each view change is posted through handler.startInUiThread. Button clicks
 * route back into Game, or into the handler for the tool shop.
 */
package com.example.julian.endlessroll.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Timer;
import com.example.julian.endlessroll.main.game.User;

/**
 * The views over the game surface: the tool buttons, the level's progress, the pause menu and the
 * message at the end of a level. Game calls most methods from the GL thread, so every change of a
 * view runs in the UI thread.
 */
public class ViewManager implements View.OnClickListener {
    /**
     * Public and replaced whole by resetToolButtonBar, so a reference held elsewhere keeps
     * pointing at the old bar after a reset.
     */
    public ToolButtonBar toolButtonBar;
    private Vector screenSize;

    private Game game;
    private GameHandler handler;
    private User user;

    private LinearLayout toolButtonLayout;
    private ProgressBar levelProgress;
    private View shortMenu;
    private View message;
    private TextView messageText;
    private TextView levelUpText;
    private View nextLevelButton;

    public ViewManager(Game game, GameHandler handler, TopBarData topBarData) {
        this.game = game;
        this.handler = handler;
        this.user = topBarData.getUser();

        RelativeLayout layout = handler.getRootLayout();
        toolButtonLayout = (LinearLayout) layout.findViewById(R.id.game_toolbuttonbar);
        levelProgress = (ProgressBar) layout.findViewById(R.id.game_progress);
        shortMenu = layout.findViewById(R.id.game_menu);
        message = layout.findViewById(R.id.game_message);
        messageText = (TextView) layout.findViewById(R.id.game_message_text);
        levelUpText = (TextView) layout.findViewById(R.id.game_message_levelup);
        nextLevelButton = layout.findViewById(R.id.game_message_next);
        int[] buttonIds = {R.id.game_menu_continue, R.id.game_menu_restart, R.id.game_menu_levels,
                R.id.game_menu_toolshop, R.id.game_message_next, R.id.game_message_restart,
                R.id.game_message_levels};
        // Every id must exist in the root layout; if findViewById returns null for one, this call
        // throws a NullPointerException and construction fails.
        for (int id : buttonIds)
            layout.findViewById(id).setOnClickListener(this);

        // Built here so update has a bar from the first frame on.
        resetToolButtonBar();
    }

    public void setScreenSize(Vector screenSize) {
        this.screenSize = screenSize;
    }

    /**
     * False until setScreenSize has been given a non-null vector.
     */
    public boolean isScreenSizeSet() {
        return screenSize != null;
    }

    /**
     * Reads the slot settings at call time, so slot changes made since the last call take effect
     * only after it.
     */
    public void resetToolButtonBar() {
        toolButtonBar = new ToolButtonBar(game, handler, toolButtonLayout, user.getToolSlotSettings());
    }

    /**
     * Reloads the tool buttons while the game runs and shows how far the player has rolled
     * towards the goal.
     */
    public void update(boolean running, Timer timer, float playerProgress) {
        // While paused or ended, nothing is refreshed, and the bar and progress bar keep the
        // values of the last running frame.
        if (!running)
            return;
        // A final local, so the posted runnable shows the bar that was just updated even if
        // resetToolButtonBar swaps the field before the runnable runs.
        final ToolButtonBar bar = toolButtonBar;
        bar.update(timer);
        float levelLength = game.getScene().getGoalX() - Player.START_X;
        // The percentage is playerProgress over the span from Player.START_X to the goal, clamped
        // to 0..100. For example, a span of 20 with progress 5 gives round(25.0) = 25, and
        // progress 30 gives 150, which is clamped to 100. A zero span gives infinity, which clamps
        // to 100 (or 0 if negative), and 0/0 is NaN, which Math.round turns into 0.
        final int percent = Math.max(0, Math.min(100, Math.round(100 * playerProgress / levelLength)));
        handler.startInUiThread(new Runnable() {
            @Override
            public void run() {
                bar.showProgress();
                levelProgress.setProgress(percent);
            }
        });
    }

    public void showShortMenu() {
        setVisible(shortMenu, true);
    }

    public void hideShortMenu() {
        setVisible(shortMenu, false);
    }

    public void showMessage(final boolean isLastLevel, final MessageType type) {
        handler.startInUiThread(new Runnable() {
            @Override
            public void run() {
                // Any type other than WIN shows the game-over text.
                messageText.setText(type == MessageType.WIN ? R.string.game_won : R.string.game_over);
                // The next-level button shows only for a win that is not the last level; otherwise
                // it is GONE and takes no space.
                nextLevelButton.setVisibility(type == MessageType.WIN && !isLastLevel ? View.VISIBLE : View.GONE);
                message.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showLevelUp(final int level) {
        handler.startInUiThread(new Runnable() {
            @Override
            public void run() {
                // The level number fills the format argument of the string resource.
                levelUpText.setText(levelUpText.getContext().getString(R.string.game_level_up, level));
                levelUpText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The buttons of the pause menu and of the message. A button that leaves the paused or ended
     * level hides its panel; the tool shop keeps the menu for the return.
     */
    @Override
    public void onClick(View v) {
        // Ids not listed below fall through and are ignored.
        switch (v.getId()) {
            case R.id.game_menu_continue:
                game.continueGame();
                break;
            case R.id.game_menu_restart:
                hideShortMenu();
                game.restartLevel();
                break;
            case R.id.game_menu_levels:
                hideShortMenu();
                game.toLevelsScreen();
                break;
            case R.id.game_menu_toolshop:
                handler.toToolShop();
                break;
            case R.id.game_message_next:
                hideMessage();
                game.startNextLevel();
                break;
            case R.id.game_message_restart:
                hideMessage();
                game.restartLevel();
                break;
            case R.id.game_message_levels:
                hideMessage();
                game.toLevelsScreen();
                break;
        }
    }

    /**
     * levelUpText keeps its own visibility and showMessage never resets it, so without this it
     * would reappear with the next message even when there was no level up.
     */
    private void hideMessage() {
        setVisible(message, false);
        setVisible(levelUpText, false);
    }

    /**
     * Posted rather than set directly, so it can be called from threads other than the UI thread,
     * as the constructor's callers and onClick both do.
     */
    private void setVisible(final View view, final boolean visible) {
        handler.startInUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
