package com.example.julian.endlessroll.views;

import android.view.View;
import android.widget.LinearLayout;

import com.example.julian.endlessroll.entities.tools.ToolSlot;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Timer;

import java.util.ArrayList;
import java.util.List;

/**
 * One ToolButton for each of the user's tool slots. The first slot's button is active when the bar
 * is built, and its tool is the game's current tool; tapping a usable button makes it active and its
 * tool the one that is placed.
 */
public class ToolButtonBar {
    private List<ToolButton> buttons = new ArrayList<>();
    private ToolButton activeButton;

    /**
     * The buttons are built at once; their views replace the layout's children in the UI thread.
     */
    public ToolButtonBar(final Game game, GameHandler handler, final LinearLayout layout, List<ToolSlot> slots) {
        for (ToolSlot slot : slots)
            buttons.add(new ToolButton(slot));
        activeButton = buttons.get(0);
        game.setCurrentTool(activeButton.getToolType());

        handler.startInUiThread(new Runnable() {
            @Override
            public void run() {
                layout.removeAllViews();
                for (final ToolButton button : buttons) {
                    layout.addView(button.createView(layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (button.isUsable()) {
                                activeButton = button;
                                game.setCurrentTool(button.getToolType());
                                showActive();
                            }
                        }
                    }));
                }
                showActive();
            }
        });
    }

    public ToolButton getActiveButton() {
        return activeButton;
    }

    public ToolButton getByToolType(ToolType toolType) {
        for (ToolButton button : buttons) {
            if (button.getToolType() == toolType)
                return button;
        }
        return null;
    }

    void update(Timer timer) {
        for (ToolButton button : buttons)
            button.update(timer);
    }

    /**
     * Shows the reload of every button. Runs in the UI thread.
     */
    void showProgress() {
        for (ToolButton button : buttons)
            button.showProgress();
    }

    private void showActive() {
        for (ToolButton button : buttons)
            button.showActive(button == activeButton);
    }
}
