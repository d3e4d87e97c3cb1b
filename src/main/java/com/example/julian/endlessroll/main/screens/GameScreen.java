/*
 * Hosts the running game. The constructor builds a Game, wraps it in a GameRenderer drawn by an
 * OpenGL ES 2.0 surface, and sends touches on that surface to the Game. The anonymous GameHandler
 * is the Game's route back to the activity for UI-thread work, screen changes, layout access and
 * error reporting. startGame resumes rendering and then begins a level, and onPause stops
 * rendering and pauses the game. rendererSet keeps the surface calls from running when no surface
 * was built.
 */
package com.example.julian.endlessroll.main.screens;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.rendering.GameRenderer;
import com.example.julian.endlessroll.views.TopBarData;

public class GameScreen extends Screen<RelativeLayout> {
    private Game game;
    private GameActivity activity;
    private GameRenderer gameRenderer;
    private GLSurfaceView surfaceView;
    /**
     * True only once createSurfaceView has attached the renderer, so it stays false when ES 2.0 is
     * missing.
     */
    private boolean rendererSet;

    private GameHandler gameViewHandler = new GameHandler() {
        @Override
        public void startInUiThread(Runnable runnable) {
            activity.runOnUiThread(runnable);
        }
        @Override
        public void toLevelsScreen() {
            // Rendering and play are paused before the flip, so the GL thread stops drawing behind
            // the levels screen.
            onPause();
            activity.flipToScreen(ScreenType.LEVELS);
        }
        @Override
        public void toToolShop() {
            // Marks the game as caller, so the shop's back key returns here and its drop handler
            // refuses tool changes.
            activity.setToolshopCaller(ScreenType.GAME);
            activity.flipToScreen(ScreenType.TOOL_SHOP);
        }
        @Override
        public RelativeLayout getRootLayout() {
            return layout;
        }
        @Override
        public void onException(Exception e) {
            GameScreen.this.activity.onException(e);
        }
    };

    public GameScreen(TopBarData topBarData) {
        super(ScreenType.GAME, topBarData.getGameActivity(), R.layout.game);
        this.activity = topBarData.getGameActivity();
        // Any failure, including the ES 2.0 check, goes to the activity, and later fields may then
        // stay null.
        try {
            game = new Game(gameViewHandler, topBarData);
            gameRenderer = new GameRenderer(activity, game);
            surfaceView = createSurfaceView(gameRenderer);
            surfaceView.setOnTouchListener(game);
            // Index 0 puts the surface beneath the views inflated from the layout, so they draw on
            // top of the game.
            layout.addView(surfaceView, 0);
        } catch(Exception e) {
            activity.onException(e);
        }
    }

    @Override
    public void prepareToBeShown() {
        this.game.resetViews();
    }

    @Override
    public void onBackKeyDown() {
        if(game.getGameState() == GameState.RUNNING) {
            game.pause();
        }
    }

    public void onResume() {
        if(rendererSet) {
            surfaceView.onResume();
        }
    }
    public void onPause() {
        if(rendererSet) {
            surfaceView.onPause();
        }
        game.pause();
    }
    public void startGame(LevelPack levelPack, Level level) {
        this.onResume();
        game.startGame(levelPack, level);
    }

    private GLSurfaceView createSurfaceView(GameRenderer gameRenderer) throws Exception{
        if (!hasGLES20()) {
            throw new Exception("OpenGL ES 2.0 not supported");
        }
        GLSurfaceView surfaceView = new GLSurfaceView(activity);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(gameRenderer);
        rendererSet = true;
        return surfaceView;
    }
    private boolean hasGLES20() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in the
        // lower 16, so 0x20000 is 2.0, and 0x30000 (3.0) also passes.
        return info.reqGlEsVersion >= 0x20000;
    }
}
