package com.example.julian.endlessroll.views;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Timer;

public class ViewManager {
    public ToolButtonBar toolButtonBar = new ToolButtonBar();
    private Vector screenSize;

    public ViewManager(Game game, GameHandler handler, TopBarData topBarData) {
    }

    public void setScreenSize(Vector screenSize) {
        this.screenSize = screenSize;
    }

    public boolean isScreenSizeSet() {
        return screenSize != null;
    }

    public void resetToolButtonBar() {
    }

    public void update(boolean running, Timer timer, float playerProgress) {
    }

    public void showShortMenu() {
    }

    public void hideShortMenu() {
    }

    public void showMessage(boolean isLastLevel, MessageType type) {
    }

    public void showLevelUp(int level) {
    }
}
