/*
 * Serves as the single Activity of the game. onCreate builds the whole object graph in order:
 * storage, user data, sound and level packs first, then the shared top bar data, the five screens
 * and the ScreenFlipper that shows them. Screen switches and game starts are posted to the UI
 * thread, so other threads can request them. Lifecycle events are forwarded to the start or game
 * screen when one of them is showing. Any exception handed to onException logs the error and ends
 * the activity.
 */
package com.example.julian.endlessroll.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.GameScreen;
import com.example.julian.endlessroll.main.screens.LevelsScreen;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.main.screens.ScreenFlipper;
import com.example.julian.endlessroll.main.screens.StartScreen;
import com.example.julian.endlessroll.main.screens.ToolShopScreen;
import com.example.julian.endlessroll.main.screens.WorldsScreen;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.TopBarData;

/**
 * This is the Main Activity and starts the whole game
 */
public class GameActivity extends Activity
        implements ExceptionHandler {

    /**
     * The content view that holds all five screens and tracks which one is current.
     */
    private ScreenFlipper flipper;

    private StartScreen startScreen;
    private WorldsScreen worldsScreen;
    private LevelsScreen levelsScreen;
    private ToolShopScreen toolShopScreen;
    private GameScreen gameScreen;

    private User user;
    private LevelManager levelManager;
    private DataStorageHandler dataStorageHandler;
    private SoundManager soundManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            GameLog.d("OnCreate");
            super.onCreate(savedInstanceState);
            // A window feature has to be requested before setContentView, which happens at the end
            // of onCreate.
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dataStorageHandler = new DataStorageHandler(this);
            // Bought tools are read before the user data.
            dataStorageHandler.readBoughtTools();
            user = dataStorageHandler.readUserData();

            soundManager = new SoundManager(this);
            soundManager.setSoundOn(dataStorageHandler.readIsSoundOn());
            soundManager.backgroundMusic.getPlayer().setLooping(true);
            // Background music loops from start-up and is paused and resumed with the activity.
            soundManager.backgroundMusic.start();

            // The constructor reads each pack's saved progress through dataStorageHandler, so
            // dataStorageHandler must already exist.
            levelManager = new LevelManager(this, dataStorageHandler);

            Typeface font = Typeface.createFromAsset(getAssets(), "fontBaron.ttf");
            // A single TopBarData instance is shared by the worlds, levels, tool shop and game
            // screens.
            TopBarData topBarData = new TopBarData(this, dataStorageHandler, soundManager, levelManager, user, font);

            startScreen = new StartScreen(this, soundManager, levelManager, user, font);
            worldsScreen = new WorldsScreen(topBarData);
            levelsScreen = new LevelsScreen(topBarData);
            toolShopScreen = new ToolShopScreen(topBarData);
            gameScreen = new GameScreen(topBarData);

            flipper = new ScreenFlipper(this, startScreen, worldsScreen, levelsScreen, gameScreen, toolShopScreen);

            super.setContentView(flipper);

        } catch (final Exception e) {
            onException(e);
        }
    }

    /**
     * Posts the switch to the UI thread, so this may be called from a non-UI thread.
     */
    public void flipToScreen(final ScreenType screen){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flipper.showScreen(screen);
            }
        });
    }

    public void setToolshopCaller(ScreenType screenType) {
        toolShopScreen.setCaller(screenType);
    }

    public void selectWorld(LevelPack levelPack) {
        levelsScreen.createList(levelPack);
    }

    /**
     * The game screen is shown first and the game started second, both in the same UI-thread task.
     */
    public void startGame(final LevelPack levelPack, final Level level) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flipper.showScreen(ScreenType.GAME);
                gameScreen.startGame(levelPack, level);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled by the current screen and consumed. If that handler throws, the
        // activity finishes and the key goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                flipper.getCurrentScreen().onBackKeyDown();
                return true;
            } catch (Exception e){
                onException(e);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onException(Exception e) {
        GameLog.e(e);
        super.finish();
    }

    @Override
    protected void onPause() {
        GameLog.d("OnPause");
        try {
            // Only the start and game screens are notified, and any exception here, such as a
            // missing flipper after a failed onCreate, is ignored.
            if(flipper.getCurrentScreen().getType() == ScreenType.START)
                startScreen.onPause();

            if(flipper.getCurrentScreen().getType() == ScreenType.GAME)
                gameScreen.onPause();
        } catch (Exception ignored){}

        // Sound pauses whichever screen is showing.
        soundManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        GameLog.d("OnResume");

        try {
            if(flipper.getCurrentScreen().getType() == ScreenType.START)
                startScreen.onResume();

            if(flipper.getCurrentScreen().getType() == ScreenType.GAME)
                gameScreen.onResume();
        } catch (Exception ignored){}

        soundManager.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GameLog.d("OnDestroy");

        soundManager.destroy();
        // The sound setting is read back from soundManager after destroy and saved, so the next
        // onCreate restores it.
        dataStorageHandler.writeSoundOn(soundManager.isSoundOn());

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
